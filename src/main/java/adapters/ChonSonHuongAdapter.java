/*
 * Lists ChonSonHuong entries in a RecyclerView, each row showing a text resource and a degree
 * value with a degree sign, with clicks going to one listener set from outside.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltafen.fengshuicompass.R;

import java.util.List;

import models.ChonSonHuong;

public class ChonSonHuongAdapter extends RecyclerView.Adapter<ChonSonHuongAdapter.ViewHolder> {

    private List<ChonSonHuong> items;
    private View.OnClickListener mOnClickListener;

    public ChonSonHuongAdapter(List<ChonSonHuong> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chonsonhuong_item, parent, false);
        // Attached at creation, so setOnClickListener must be called before rows are created for
        // every row to get it.
        view.setOnClickListener(mOnClickListener);
        return new ViewHolder(view);
    }

    public void setOnClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bind(items.get(i));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv;
        private final TextView tv_degree;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
            tv_degree = (TextView) itemView.findViewById(R.id.tv_degree);
        }

        public void bind(ChonSonHuong obj){
            // nameResId goes to the int overload, so it is looked up as a string resource rather
            // than printed as a number.
            tv.setText(obj.nameResId);
            // Plain concatenation, e.g. a degree of 45 shows as 45°.
            tv_degree.setText(obj.degree + "°");
        }
    }
}
