/*
 * Shows Notification entries in a RecyclerView with a name, content and a time text, styling read
 * and unread entries differently. One click listener, set by the caller before rows are created,
 * is attached to every row view at creation.
 */
package adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltafen.fengshuicompass.R;

import java.util.List;

import models.Notification;

import renvania.DateTimeHelper;

public class NotifiAdapter extends RecyclerView.Adapter<NotifiAdapter.ViewHolder> {

    private List<Notification> items;
    private View.OnClickListener mOnClickListener;

    public NotifiAdapter(List<Notification> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notifi_item, parent, false);
        view.setOnClickListener(mOnClickListener);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bind(items.get(i));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_content;
        private TextView tv_time;
        private LinearLayout lay;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            lay = (LinearLayout) itemView.findViewById(R.id.lay);
        }

        public void bind(Notification obj) {
            tv_name.setText(obj.name);
            tv_content.setText(obj.content);
            // The time text comes from DateTimeHelper.TimeSince with the row's context and is set
            // again on each bind.
            tv_time.setText(DateTimeHelper.TimeSince(obj.time, itemView.getContext()));
            // Only read equal to 1 counts as read: the three texts take the fixed color 0xFFA6A6A6
            // and the row the rounded_fill_f0f0f0 drawable, while any other value, such as 0,
            // gives black text on rounded_fill_white.
            if (obj.read == 1) {
                tv_name.setTextColor(0xFFA6A6A6);
                tv_content.setTextColor(0xFFA6A6A6);
                tv_time.setTextColor(0xFFA6A6A6);
                lay.setBackgroundResource(R.drawable.rounded_fill_f0f0f0);
            } else {
                // Each branch sets all four views because a holder is reused for entries whose
                // read state differs.
                tv_name.setTextColor(Color.BLACK);
                tv_content.setTextColor(Color.BLACK);
                tv_time.setTextColor(Color.BLACK);
                lay.setBackgroundResource(R.drawable.rounded_fill_white);
            }
        }
    }
}
