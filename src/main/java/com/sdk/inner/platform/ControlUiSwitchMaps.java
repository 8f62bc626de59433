package com.sdk.inner.platform;

class ControlUiSwitchMaps{
}
