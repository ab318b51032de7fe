/*
 * Help screen: a ViewPager filled by ViewPagerAdapter with four guide titles, a circle indicator
 * bound to that pager, and a button that asks the hosting RootActivity to play a video. The
 * adapter is set on the pager before setViewPager binds the indicator to it.
 */
package views;

import adapters.ViewPagerAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.veltafen.fengshuicompass.R;
import com.veltafen.fengshuicompass.RootActivity;
import com.viewpagerindicator.CirclePageIndicator;

@SuppressLint({"InflateParams", "ViewConstructor"})
public class LayoutGuide extends RelativeLayout implements View.OnClickListener {
    // Field initialisers run after the superclass constructor, so getResources() already works
    // here; the array goes to the adapter in this order.
    private String[] title = {getResources().getString(R.string.hd_laban),
            getResources().getString(R.string.hd_thuoclapcuc),
            getResources().getString(R.string.hd_laytoado),
            getResources().getString(R.string.hd_kichtailoc)};
    ViewPager viewPager;
    CirclePageIndicator indicator;
    PagerAdapter adapter;
    private Button btn_link;
    private Context ctx;

    public LayoutGuide(Context context) {
        super(context);
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        inflate(context, R.layout.layout_guide, this);
        ctx = context;
        viewPager = findViewById(R.id.view_pager);
        indicator = findViewById(R.id.tabPage);
        btn_link = findViewById(R.id.btn_video);
        btn_link.setOnClickListener(this);

        adapter = new ViewPagerAdapter(context, title);
        viewPager.setAdapter(adapter);

        indicator.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // ctx must be a RootActivity, or this cast throws ClassCastException.
        if (id == R.id.btn_video) {
            ((RootActivity) ctx).watchYoutubeVideo();
        }
    }
}
