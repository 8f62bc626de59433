/*
 * Builds a pay screen in code from the serial, amount and ispandapay intent extras, showing the
 * amount in 熊猫币 or 元. Confirm packs these into an XmwPayParams and passes it, together with the
 * matrix's current callback, to XmwMatrix.invokePayNew. Cancel reports code 99 to that callback.
 * Both buttons close the screen.
 */
package com.calribex.calribex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calribex.control.XmwMatrix;
import com.calribex.model.XmwPayParams;

/**
 * XMW支付页：显示订单号和金额（ispandapay 为熊猫币支付），确认后走SDK支付
 */
public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final XmwMatrix matrix = XmwMatrix.getInstance();
        final String serial = getIntent().getStringExtra("serial");
        final String amount = getIntent().getStringExtra("amount");
        boolean panda = getIntent().getBooleanExtra("ispandapay", false);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        TextView order = new TextView(this);
        order.setText("订单号：" + serial + "\n金额：" + amount + (panda ? " 熊猫币" : " 元"));
        root.addView(order);
        Button pay = new Button(this);
        pay.setText("确认支付");
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XmwPayParams params = new XmwPayParams();
                params.setXmwOrderId(serial);
                // The amount text is converted with matrix.stringToInt, with 0 as the second
                // argument, before it is stored as the integer price.
                params.setPrice(matrix.stringToInt(amount, 0));
                // matrix.payInfo is read only when the button is tapped, so it must be set before
                // the user confirms.
                params.setProductId(matrix.payInfo.getApp_ext1());
                params.setProductName(matrix.payInfo.getApp_subject());
                // curcallback is also read at tap time, and the same object receives the cancel
                // code below.
                matrix.invokePayNew(PayActivity.this, matrix.curcallback, params);
                finish();
            }
        });
        root.addView(pay);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                matrix.curcallback.onFinished(99, "支付取消");
                finish();
            }
        });
        root.addView(cancel);
        setContentView(root);
    }
}
