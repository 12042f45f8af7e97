/*
 * Backs the history list with the activity's records JSON array, one row per record showing its
 * time and prize name. Rows are recycled, and a LotteryRecordHolder stored as the view tag keeps
 * their TextViews.
 */
package com.cymetor.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymetor.R;

import org.json.JSONObject;

final class LotteryRecordAdapter extends BaseAdapter {
    private final LotteryRecordAct activity;
    LotteryRecordAdapter(LotteryRecordAct activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null records array counts as an empty list, so the adapter works before the log has
        // loaded.
        return this.activity.records == null ? 0 : this.activity.records.length();
    }

    @Override
    public Object getItem(int index) {
        // Returns the position, not the record; callers needing data must index records
        // themselves.
        return index;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View v, ViewGroup vg) {
        LotteryRecordHolder holder;
        // Only freshly inflated rows look up their TextViews; recycled rows reuse the holder from
        // their tag.
        if (v == null) {
            v = LayoutInflater.from(this.activity).inflate(
                    R.layout.list_item_lottery_charts, null);
            holder = new LotteryRecordHolder(this);
            holder.dateText = (TextView) v.findViewById(R.id.tvdate);
            holder.prizeText = (TextView) v
                    .findViewById(R.id.tvPrize);
            v.setTag(holder);
        } else {
            holder = (LotteryRecordHolder) v.getTag();
        }

        try {
            // A record missing time or name keeps the recycled row's old text for the remaining
            // field, since the catch only prints the trace.
            JSONObject record = this.activity.records.getJSONObject(index);
            String time = record.getString("time");
            holder.dateText.setText(time);
            String prize = record.getString("name");
            holder.prizeText.setText(prize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The background is reset on every bind, whether the row is new or recycled.
        v.setBackgroundColor(this.activity.getResources().getColor(
                R.color.layout_bg));
        return v;
    }
}
