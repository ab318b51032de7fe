/*
 * Feeds a RecyclerView of LaBan choices; each row shows a name, a thumbnail from the app assets, a
 * badge state and a highlight for the selected entry. The caller sets the click listener before
 * rows are created and changes itemSelected, then rebinds rows so the highlight moves. The adapter
 * never changes the selection after construction.
 */
package adapters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veltafen.fengshuicompass.App;
import com.veltafen.fengshuicompass.R;

import java.util.List;

import models.LaBan;

public class ChonLaBanAdapter extends RecyclerView.Adapter<ChonLaBanAdapter.ViewHolder> {

    private List<LaBan> items;
    /**
     * Public so click handlers can set it; bind compares each row to it with LaBan.equals, so a
     * new value shows only after rows are rebound, e.g. by notifyDataSetChanged.
     */
    public LaBan itemSelected;
    private View.OnClickListener mOnClickListener;

    public ChonLaBanAdapter(List<LaBan> items) {
        this.items = items;
        // Starts on the first entry, so the list must not be empty; get(0) on an empty list throws
        // IndexOutOfBoundsException.
        itemSelected = items.get(0);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chonlaban_item, parent, false);
        // The listener is read once per created view, so setOnClickListener must come before rows
        // are created; rows made earlier keep the older, possibly null, listener.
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

    public LaBan getItem(int position) {
        return items.get(position);
    }

    public void setOnClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;
        private ImageView imv;
        private final View ll_pro;
        private final LinearLayout ll_circle;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
            imv = (ImageView) itemView.findViewById(R.id.imv);
            ll_pro = itemView.findViewById(R.id.ll_pro);
            ll_circle = (LinearLayout) itemView.findViewById(R.id.ll_circle);
        }

        public void bind(LaBan obj) {
            App app = (App) itemView.getContext().getApplicationContext();
            tv.setText(obj.name);
            Glide.with(itemView).load(Uri.parse("file:///android_asset/laban_thumb/" + obj.path + ".png")).into(imv);
            // A row is unlocked when the user has purchased or the entry's pro is 0; otherwise the
            // badge shows and the thumbnail drops to 60% opacity. Both branches set both
            // properties because holders are recycled between entries.
            if (app.user.getIsPurchase() || obj.pro == 0) {
                ll_pro.setVisibility(View.INVISIBLE);
                imv.setAlpha(1f);
            } else {
                ll_pro.setVisibility(View.VISIBLE);
                imv.setAlpha(0.6f);
            }

            if (obj.equals(itemSelected)) {
                ll_circle.setBackgroundResource(R.drawable.bgr_ellipse_ff);
            } else {
                ll_circle.setBackground(null);
            }

        }
    }

}
