/*
 * Builds ViewPager pages, each a WebView from viewpager_content that the hosting RootActivity sets
 * up and fills according to the page position. Titles come from the string array, whose length
 * also sets the page count.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.veltafen.fengshuicompass.R;
import com.veltafen.fengshuicompass.RootActivity;

public class ViewPagerAdapter extends PagerAdapter {

	private Context context;
	LayoutInflater inflater;
    WebView webContent;
	private String[] CONTENT;

	public ViewPagerAdapter(Context context,String[] titles) {
		this.context = context;
		this.CONTENT = titles;
	}

	@Override
	public int getCount() {
		return CONTENT.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The context is cast to RootActivity below, so the adapter must be created with that
        // activity; inflater and webContent are overwritten for each page and hold only the last
        // one built.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.viewpager_content, container, false);
        webContent = (WebView) itemView.findViewById(R.id.web_content);
        ((RootActivity) context).webViewSetting(webContent);

        // Positions 0 to 3 each load their own content; any higher position gets a configured but
        // unfilled WebView.
        switch (position) {
            case 0:
                ((RootActivity) context).showHDLaban(webContent);
                break;
            case 1:
                ((RootActivity) context).showHDLapcuc(webContent);
                break;
            case 2:
                ((RootActivity) context).showHDLayTDo(webContent);
                break;
            case 3:
                ((RootActivity) context).showHDKichTL(webContent);
                break;
        }
        container.addView(itemView);
        return itemView;
    }

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The cast requires the root view of viewpager_content to be a RelativeLayout.
		container.removeView((RelativeLayout) object);
	}

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index in range, e.g. position 5 with 4 titles gives title 1.
        return CONTENT[position % CONTENT.length];
    }

}
