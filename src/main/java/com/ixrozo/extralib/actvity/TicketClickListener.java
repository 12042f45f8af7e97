/*
 * On submit, stores the typed code in preferences before calling onCodeSubmitted, so the next
 * launch of the ticket screen prefills it.
 */
package com.ixrozo.extralib.actvity;

import android.view.View;

final class TicketClickListener implements View.OnClickListener {
    final BaseTicketActivity ticketActivity;

    TicketClickListener(BaseTicketActivity activity) {
        this.ticketActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        String inputCode = ticketActivity.codeInput.getText().toString();
        ticketActivity.saveCode(inputCode);
        ticketActivity.onCodeSubmitted();
    }
}
