/*
 * Builds a dialog that the user cannot cancel, asking them to complete identity verification with
 * a logo row, a title image and one rounded button. buildLayout sizes each part from the inherited
 * mWidth and mHeight, and onCreate installs the result as the content view. The button's listener
 * closes the dialog and opens the verification web page.
 */
package com.sdk.inner.ui.account;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.sdk.inner.ui.BaseDialog;
import com.sdk.inner.ui.ImageCache;
import com.sdk.inner.ui.uiUtils;

public class IdVerificationDialog extends BaseDialog {
   public IdVerificationDialog(Context context) {
      this(TYPE.ID_VERIFICATION, context);
   }

   /**
    * eventType is ignored; the superclass always gets ID_VERIFICATION, so both constructors build
    * the same dialog.
    */
   public IdVerificationDialog(TYPE eventType, Context context) {
      super(TYPE.ID_VERIFICATION, context);
   }

   /**
    * The root layout comes from the passed context, while the children use mContext; onCreate
    * passes mContext, so the two match there.
    */
   private LinearLayout buildLayout(Context context) {
      LinearLayout mainLayout = uiUtils.createLayout(uiUtils.LAYOUT.LOGIN_BASE, context);
      mainLayout.setBackgroundColor(-328966);
      mainLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      mainLayout.setWeightSum(1.0F);
      // Children are sized by weights that add up to less than the
      // weight sum of 1.0.
      mainLayout.setOrientation(LinearLayout.VERTICAL);
      LinearLayout llayHead = new LinearLayout(this.mContext);
      // Head (0.5), title (0.19) and button (0.2) split the leftover height by weight; with 1000
      // px leftover they get 500, 190 and 200 px.
      LayoutParams headParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.5F);
      llayHead.setOrientation(LinearLayout.HORIZONTAL);
      llayHead.setWeightSum(1.0F);
      llayHead.setGravity(Gravity.CENTER_HORIZONTAL);
      // The top margin is 8% of mHeight; a height of 600 px gives 48 px.
      headParams.setMargins(0, (int)(this.mHeight * 0.08D), 0, 0);
      llayHead.setLayoutParams(headParams);
      ImageView ivLogo = new ImageView(this.mContext);
      // The logo width is mHeight × 0.3 / 0.8, which is 0.375 of the height; 600 px gives 225 px.
      LayoutParams ivLogoParams = new LayoutParams((int)(this.mHeight * 0.3D / 0.8D), LayoutParams.MATCH_PARENT);
      ivLogo.setImageBitmap(ImageCache.getBitmaps().get("game_flag"));
      ivLogo.setImageDrawable(new BitmapDrawable(ImageCache.getBitmaps().get("game_flag")));
      ivLogo.setScaleType(ScaleType.FIT_CENTER);
      LinearLayout llayTitle = new LinearLayout(this.mContext);
      LayoutParams llayTitleParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.19F);
      llayTitle.setOrientation(LinearLayout.VERTICAL);
      llayTitle.setGravity(Gravity.CENTER_VERTICAL);
      llayTitleParams.setMargins(0, 0, 0, 0);
      ImageView ivTitle = new ImageView(this.mContext);
      ivTitle.setPadding(0, 0, 0, 0);
      LayoutParams ivTitleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      ivTitle.setImageBitmap(ImageCache.getBitmaps().get("game_text_verification"));
      ivTitle.setScaleType(ScaleType.FIT_CENTER);
      Button btVerification = new Button(this.mContext);
      // The button is 89% of mWidth wide, with 5.3% margins on each side; a width of 1000 px gives
      // 890 px plus 53 px on each side.
      LayoutParams btVerificationParams = new LayoutParams((int)(this.mWidth * 0.89F), 0, 0.2F);
      btVerificationParams.setMargins((int)(this.mWidth * 0.053D), (int)(this.mHeight * 0.05F), (int)(this.mWidth * 0.053D), 0);
      GradientDrawable drawably = new GradientDrawable();
      // A rectangle with rounded corners.
      drawably.setShape(GradientDrawable.RECTANGLE);
      drawably.setColor(-88831);
      drawably.setStroke(uiUtils.dip2px(1), -3552823);
      drawably.setCornerRadius(6.0F);
      btVerification.setBackgroundDrawable(drawably);
      btVerification.setText("前往完善");
      btVerification.setTextColor(Color.WHITE);
      // In sp, so the text size follows the user's font scale.
      btVerification.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
      btVerification.setOnClickListener(new VerifyClickListener(this));
      llayHead.addView(ivLogo, ivLogoParams);
      llayTitle.addView(ivTitle, ivTitleParams);
      // headParams is the same object already set on llayHead, so its weight and top margin carry
      // into the parent.
      mainLayout.addView(llayHead, headParams);
      mainLayout.addView(llayTitle, llayTitleParams);
      mainLayout.addView(btVerification, btVerificationParams);
      return mainLayout;
   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      this.setContentView(this.buildLayout(this.mContext), params);
      // Back presses and outside touches are both ignored, so the user leaves through the button.
      this.setCancelable(false);
      this.setCanceledOnTouchOutside(false);
   }
}
