package com.sdk.inner.ui.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.sdk.inner.ui.BaseDialog;
import com.sdk.inner.ui.ImageCache;
import com.sdk.inner.ui.uiUtils;

/**
 * Non-cancellable prompt whose only exit is a button that closes it and opens the ID verification
 * web page.
 */
public class IdVerificationDialog extends BaseDialog {
   public IdVerificationDialog(Context context) {
      this(TYPE.ID_VERIFICATION, context);
   }

   /**
    * eventType is ignored; the dialog type is always ID_VERIFICATION.
    */
   public IdVerificationDialog(TYPE eventType, Context context) {
      super(TYPE.ID_VERIFICATION, context);
   }

   private LinearLayout buildLayout(Context context) {
      LinearLayout mainLayout = uiUtils.createLayout(uiUtils.LAYOUT.LOGIN_BASE, context);
      // Color constants are packed ARGB ints written as signed values.
      mainLayout.setBackgroundColor(-328966);
      // -1 is MATCH_PARENT for both dimensions.
      mainLayout.setLayoutParams(new LayoutParams(-1, -1));
      mainLayout.setWeightSum(1.0F);
      // 1 is vertical orientation; children are sized by weights that add up to less than the
      // weight sum of 1.0.
      mainLayout.setOrientation(1);
      LinearLayout llayHead = new LinearLayout(this.mContext);
      // Height 0 with weight 0.5 makes the header take half of the layout height.
      LayoutParams headParams = new LayoutParams(-1, 0, 0.5F);
      llayHead.setOrientation(0);
      llayHead.setWeightSum(1.0F);
      llayHead.setGravity(1);
      headParams.setMargins(0, (int)((double)this.mHeight * 0.08D), 0, 0);
      llayHead.setLayoutParams(headParams);
      ImageView ivLogo = new ImageView(this.mContext);
      // Logo width comes from dialog height: with a height of 800, 800 * 0.3 / 0.8 = 300 px.
      LayoutParams ivLogoParams = new LayoutParams((int)((double)this.mHeight * 0.3D / 0.8D), -1);
      ivLogo.setImageBitmap((Bitmap) ImageCache.getBitmaps().get("game_flag"));
      // The drawable set here replaces the bitmap set on the line above.
      ivLogo.setImageDrawable(new BitmapDrawable((Bitmap) ImageCache.getBitmaps().get("game_flag")));
      ivLogo.setScaleType(ScaleType.FIT_CENTER);
      LinearLayout llayTitle = new LinearLayout(this.mContext);
      LayoutParams llayTitleParams = new LayoutParams(-1, 0, 0.19F);
      llayTitle.setOrientation(1);
      llayTitle.setGravity(16);
      llayTitleParams.setMargins(0, 0, 0, 0);
      ImageView ivTitle = new ImageView(this.mContext);
      ivTitle.setPadding(0, 0, 0, 0);
      LayoutParams ivTitleParams = new LayoutParams(-1, -1);
      ivTitle.setImageBitmap((Bitmap) ImageCache.getBitmaps().get("game_text_verification"));
      ivTitle.setScaleType(ScaleType.FIT_CENTER);
      Button btVerification = new Button(this.mContext);
      // The button is 89% of the width, and side margins of 5.3% each give roughly 100% in total.
      LayoutParams btVerificationParams = new LayoutParams((int)((float)this.mWidth * 0.89F), 0, 0.2F);
      btVerificationParams.setMargins((int)((double)this.mWidth * 0.053D), (int)((float)this.mHeight * 0.05F), (int)((double)this.mWidth * 0.053D), 0);
      GradientDrawable drawably = new GradientDrawable();
      // Shape 0 is a rectangle with rounded corners.
      drawably.setShape(0);
      drawably.setColor(-88831);
      drawably.setStroke(uiUtils.dip2px(1), -3552823);
      drawably.setCornerRadius(6.0F);
      btVerification.setBackgroundDrawable(drawably);
      btVerification.setText("前往完善");
      btVerification.setTextColor(-1);
      // Unit 2 is sp, so the text size follows the user's font scale.
      btVerification.setTextSize(2, 16.0F);
      btVerification.setOnClickListener(new VerifyClickListener(this));
      llayHead.addView(ivLogo, ivLogoParams);
      llayTitle.addView(ivTitle, ivTitleParams);
      mainLayout.addView(llayHead, headParams);
      mainLayout.addView(llayTitle, llayTitleParams);
      mainLayout.addView(btVerification, btVerificationParams);
      return mainLayout;
   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      LayoutParams params = new LayoutParams(-1, -1);
      this.setContentView(this.buildLayout(this.mContext), params);
      // Back and outside taps cannot dismiss the dialog.
      this.setCancelable(false);
      this.setCanceledOnTouchOutside(false);
   }
}
