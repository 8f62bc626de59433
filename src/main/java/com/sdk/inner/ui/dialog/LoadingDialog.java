/*
 * Shows a loading dialog that cannot be cancelled. It has an avatar on the left and, on the right,
 * a title above a row that holds a spinning image and a half-transparent message. onCreate records
 * the start time, builds the view tree and starts the spinner. Subclass worker threads call
 * waitMinimumTime before posting a result, so the dialog stays up for a minimum time.
 */
package com.sdk.inner.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.inner.base.SpinnerAnimator;
import com.sdk.inner.ui.BaseDialog;
import com.sdk.inner.ui.uiUtils;

public class LoadingDialog extends BaseDialog {
	protected Context context;
	protected String title;
	protected String message;
	/**
	 * Holds SystemClock.elapsedRealtime milliseconds and is set in onCreate; it is 0 before then,
	 * so an earlier waitMinimumTime call sees a large elapsed time and does not sleep.
	 */
	protected long startTime;
	/**
	 * Assigned inside buildLayout as a side effect, so it stays null until onCreate has built the
	 * layout.
	 */
	protected ImageView spinner;

	public LoadingDialog(Context context, String title, String message) {
		super(BaseDialog.TYPE.LOADING_DIALOG, context);
		this.context = context;
		this.title = title;
		this.message = message;
	}

	private LinearLayout buildLayout(Context context) {
		LinearLayout contentView = uiUtils.createLayout(uiUtils.LAYOUT.LOADING_BG, context);
		contentView.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout avatar = buildLeftButton("game_loading_user", 9, context);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);

		LinearLayout contentTitle = new LinearLayout(context);
		contentTitle.setOrientation(LinearLayout.VERTICAL);
		contentTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		TextView tt = new TextView(context);
		tt.setText(title);
		tt.setTextSize(16);
		tt.setTextColor(Color.BLACK);
		contentTitle.addView(tt);

		LinearLayout sub = new LinearLayout(context);
		sub.setOrientation(LinearLayout.HORIZONTAL);
		sub.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		LinearLayout imageViewLayout = new LinearLayout(context);
		imageViewLayout.setOrientation(LinearLayout.VERTICAL);
		imageViewLayout.setGravity(Gravity.CENTER_VERTICAL);
		imageViewLayout.setWeightSum(12);
		spinner = new ImageView(context);
		spinner.setImageBitmap(uiUtils.loadBitmap("game_loading_spinner"));
		imageViewLayout.addView(spinner, getVerticalParams(6));

		LinearLayout imageTextLayout = new LinearLayout(context);
		imageTextLayout.setOrientation(LinearLayout.VERTICAL);
		imageTextLayout.setGravity(Gravity.CENTER_VERTICAL);
		TextView tm = new TextView(context);
		tm.setText(message);
		tm.setTextSize(14);
		// half-transparent black
		tm.setTextColor(0x80000000);
		imageTextLayout.addView(tm);

		sub.addView(imageViewLayout, getHorizontalParams(1));
		sub.addView(imageTextLayout, getHorizontalParams(7));

		content.addView(contentTitle, getVerticalParams(3));
		content.addView(sub, getVerticalParams(2));
		contentView.addView(avatar, getHorizontalParams(1));
		contentView.addView(content, getHorizontalParams(2));
		return contentView;
	}

	// Keeps the dialog visible for at least 800 ms since it was created.
	protected void waitMinimumTime() {
		long totalTime = 800;
		// Elapsed time uses the clock since boot, so a wall-clock change does not alter the wait.
		long time = SystemClock.elapsedRealtime() - this.startTime;
		// Example: created at 10000 ms and checked at 10300 ms gives time 300 and wait_time 500;
		// checked at 11000 ms gives -200, so there is no sleep. The sleep blocks the calling
		// thread, which is why RegisterDialog calls this from its worker thread.
		long wait_time = totalTime - time;
		if (wait_time > 0L) {
			SystemClock.sleep(wait_time);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Taken before the layout is built, so the minimum display time counts from creation.
		this.startTime = SystemClock.elapsedRealtime();

		setContentView(buildLayout(context));
		// Must come after buildLayout, which is what creates spinner.
		SpinnerAnimator.start(spinner);

		// With both turned off, neither back nor a touch outside dismisses the dialog, so only
		// code can close it.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}
}
