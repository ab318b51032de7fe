/*
 * Feeds a RecyclerView of ThuocLapCuc choices with a name, an asset thumbnail, a badge for locked
 * entries, a check mark on the selected entry and a default label on the first entry. Selection
 * lives in the public itemSelected field, which starts on the first entry; callers change it and
 * rebind rows. The click listener must be set before rows are created, since it is attached once
 * per view.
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

import models.ThuocLapCuc;

public class ChonThuocLapCucAdapter extends RecyclerView.Adapter<ChonThuocLapCucAdapter.ChonThuocLapCucHolder> {

    private List<ThuocLapCuc> items;
    public ThuocLapCuc itemSelected;
    private View.OnClickListener mOnClickListener;

    public ChonThuocLapCucAdapter(List<ThuocLapCuc> items) {
        this.items = items;
        // Requires a non-empty list; entry 0 is both the initial selection and the one bindItem
        // labels as default.
        itemSelected = items.get(0);
    }

    @Override
    public ChonThuocLapCucHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chonthuoclapcuc_item, parent,
                false);
        view.setOnClickListener(mOnClickListener);
        return new ChonThuocLapCucHolder(view);
    }

    @Override
    public void onBindViewHolder(ChonThuocLapCucHolder holder, int position) {
        holder.bindItem(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ThuocLapCuc getItem(int position) {
        return items.get(position);
    }

    public void setOnClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    /**
     * Non-static inner class, so bindItem reads the adapter's items and itemSelected directly.
     */
    class ChonThuocLapCucHolder extends RecyclerView.ViewHolder {
        private TextView tv;
        private LinearLayout ll_pro;
        private final ImageView imv;
        private ImageView imv_check;
        private TextView tv_default;

        public ChonThuocLapCucHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
            ll_pro = (LinearLayout) itemView.findViewById(R.id.ll_pro);
            imv =  (ImageView) itemView.findViewById(R.id.imv);
            imv_check = (ImageView) itemView.findViewById(R.id.imv_check);
            tv_default = (TextView) itemView.findViewById(R.id.tv_default);
        }

        public void bindItem(ThuocLapCuc cuc) {
            App app = (App) itemView.getContext().getApplicationContext();
            tv.setText(cuc.name);
            Glide.with(itemView).load(Uri.parse("file:///android_asset/laban_thumb/" + cuc.path + ".png")).into(imv);
            // Unlike ChonLaBanAdapter, a hidden badge uses GONE and so gives up its space in the
            // row, and the thumbnail is never dimmed.
            if (app.user.getIsPurchase() || cuc.pro == 0) {
                ll_pro.setVisibility(View.GONE);
            } else {
                ll_pro.setVisibility(View.VISIBLE);
            }
            if (cuc.equals(itemSelected)) {
                imv_check.setVisibility(View.VISIBLE);
            } else {
                imv_check.setVisibility(View.GONE);
            }
            // Reset first because a recycled holder may still show the label from another entry.
            tv_default.setVisibility(View.GONE);
            // indexOf scans the list with ThuocLapCuc.equals, so an entry equal to the first one
            // also gets the label.
            if (items.indexOf(cuc) == 0) {
                tv_default.setVisibility(View.VISIBLE);
            }
        }
    }
}
