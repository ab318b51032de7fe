/*
 * Shows nine cells tagged in order with the first nine KhaiSonLapHuong records, plus two toggles
 * that set a mode. Tapping a cell opens a detail dialog: in the default mode with the cell's own
 * record, in the other with the record at index _id + 8 of the full list. The header text joins
 * the year title and year from Intro.GetOne.
 */
package com.veltafen.fengshuicompass;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import dialogs.KhaiSonLapHuongDetailDialog;

import java.util.List;

import models.Intro;
import models.KhaiSonLapHuong;

public class KhaiSonLapHuongActivity extends AppCompatActivity implements View.OnClickListener {
    private View[] views;
    private TextView tv_xaymoi, tv_suachua;
    /**
     * Full record list, kept so the second mode can index past the nine tagged records.
     */
    private List<KhaiSonLapHuong> items;
    /**
     * Starts at 0, which is XAYMOI, until a toggle is tapped; it only affects dialogs opened
     * afterwards.
     */
    private int mode;
    private final static int XAYMOI = 0;
    private final static int SUACHUA = 1;

    public KhaiSonLapHuongActivity() {
        super();
        views = new View[9];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        setContentView(R.layout.khaisonlaphuong_layout);
        findViewById(R.id.bt_back).setOnClickListener(this);
        views[0] = findViewById(R.id.v_bac);
        views[0].setOnClickListener(this);
        views[1] = findViewById(R.id.v_dongbac);
        views[1].setOnClickListener(this);
        views[2] = findViewById(R.id.v_dong);
        views[2].setOnClickListener(this);
        views[3] = findViewById(R.id.v_dongnam);
        views[3].setOnClickListener(this);
        views[4] = findViewById(R.id.v_nam);
        views[4].setOnClickListener(this);
        views[5] = findViewById(R.id.v_taynam);
        views[5].setOnClickListener(this);
        views[6] = findViewById(R.id.v_tay);
        views[6].setOnClickListener(this);
        views[7] = findViewById(R.id.v_taybac);
        views[7].setOnClickListener(this);
        views[8] = findViewById(R.id.v_trung_cung);
        views[8].setOnClickListener(this);
        // With fewer than nine records the later cells stay untagged and open nothing.
        items = KhaiSonLapHuong.GetAll();
        int i = 0;
        for (View v : views){
            if (i < items.size())
                views[i].setTag(items.get(i));
            i++;
        }
        tv_xaymoi = (TextView) findViewById(R.id.tv_xaymoi);
        tv_xaymoi.setOnClickListener(this);
        tv_suachua = (TextView) findViewById(R.id.tv_suachua);
        tv_suachua.setOnClickListener(this);
        Intro intro = Intro.GetOne();
        ((TextView)findViewById(R.id.tv)).setText("Khai sơn lập hướng năm "+intro.year_title+" "+intro.year);
    }

    @Override
    public void onClick(View v) {
        // The back button and the two toggles are matched by id; any other click comes from a cell
        // and falls to default.
        switch (v.getId()){
            case R.id.bt_back:
                finish();
                break;
            case R.id.tv_xaymoi:
                mode = XAYMOI;
                // The white background marks the active toggle and the grey one the other.
                tv_xaymoi.setBackgroundResource(R.drawable.khaison_white_buttonbg);
                tv_suachua.setBackgroundResource(R.drawable.khaison_grey_buttonbg);
                break;
            case R.id.tv_suachua:
                mode = SUACHUA;
                tv_xaymoi.setBackgroundResource(R.drawable.khaison_grey_buttonbg);
                tv_suachua.setBackgroundResource(R.drawable.khaison_white_buttonbg);
                break;
            default:
                for(View view : views){
                    if (view.equals(v)){
                        KhaiSonLapHuong item = (KhaiSonLapHuong) view.getTag();
                        if (item != null){
                            KhaiSonLapHuongDetailDialog dialog = new KhaiSonLapHuongDetailDialog(this);
                            dialog.show();
                            switch (mode){
                                case XAYMOI:
                                    dialog.setContent(item);
                                    break;
                                case SUACHUA:
                                    // Example: a record with _id 3 gives index 3 + 9 - 1 = 11, the
                                    // twelfth record; this needs items to hold at least _id + 9
                                    // records.
                                    dialog.setContent(items.get(item._id + 9 - 1));
                                    break;
                            }
                        }
                    }
                }
                break;
        }
    }
}
