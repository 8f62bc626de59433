// Stand-in for the QQ open SDK's UiError: why a QQ call failed (the project reads nothing from it).
package com.tencent.tauth;

/**
 * Has no fields here, unlike the QQ SDK's UiError, which carries errorCode, errorMessage and
 * errorDetail.
 */
public class UiError {
}
