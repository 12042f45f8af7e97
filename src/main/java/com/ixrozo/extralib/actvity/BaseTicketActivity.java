/*
 * Ticket code screen. It prefills the input with the last code stored under "Code" in the private
 * "Ticket" preferences, or empty text if none is stored. On submit, TicketClickListener saves the
 * typed code through saveCode and then calls the subclass's onCodeSubmitted.
 */
package com.ixrozo.extralib.actvity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrozo.extralib.LayoutIds;
import com.ixrozo.extralib.StringIds;
import com.ixrozo.extralib.ViewIds;

public abstract class BaseTicketActivity extends BaseActivity {

    EditText codeInput;
    private TextView codeView;
    private View submitButton;
    private OnClickListener submitClickListener = new TicketClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityTicket);
        codeInput = (EditText) findViewById(ViewIds.ticketCode);
        submitButton = findViewById(ViewIds.confirm);
        codeView = (TextView) findViewById(ViewIds.ticketPhone);
        setTitle(StringIds.ticketTitle);
        codeView.setText("95105105");

        String code = getSharedPreferences("Ticket",
                Context.MODE_PRIVATE).getString("Code", "");
        codeInput.setText(code);
        submitButton.setOnClickListener(submitClickListener);
    }

    /**
     * commit writes the value synchronously, so it is stored before onCodeSubmitted runs. Its
     * boolean result is not checked.
     */
    protected final void saveCode(String code) {
        getSharedPreferences("Ticket", Context.MODE_PRIVATE)
                .edit().putString("Code", code).commit();
    }

    public abstract void onCodeSubmitted();
}
