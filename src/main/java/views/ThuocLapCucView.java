/*
 * Full-size panel whose buttons open dialogs: close and save each show a confirmation whose
 * positive button opens a comment input. The two picker dialogs are created on first use and then
 * reused. The context must be a RootActivity for the compass picker and a ThuocLapCucActivity for
 * the comment dialog.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veltafen.fengshuicompass.R;
import com.veltafen.fengshuicompass.RootActivity;
import com.veltafen.fengshuicompass.ThuocLapCucActivity;

import dialogs.ChonSonHuongDialog;
import dialogs.ChonThuocLapCucDialog;
import dialogs.CloseConfirmDialog;
import dialogs.InputCommentDialog;
import dialogs.SaveConfirmDialog;

public class ThuocLapCucView extends RelativeLayout implements
    View.OnClickListener {

  /**
   * Created lazily by chonSonHuong and reused afterwards, so any state it holds survives between
   * openings.
   */
  ChonSonHuongDialog dlg;
  private ChonThuocLapCucDialog dlgChonThuocLapCuc;

  public ThuocLapCucView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    inflate(context, R.layout.layout_measurepole, this);
    // Every clickable here routes to onClick below, which dispatches on the view id.
    findViewById(R.id.li_close).setOnClickListener(this);
    findViewById(R.id.bt_save).setOnClickListener(this);
    findViewById(R.id.bt_chon_thuoc_lap_cuc).setOnClickListener(this);
    findViewById(R.id.li_chon_son_huong).setOnClickListener(this);
    findViewById(R.id.btn_chonlaban).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.li_close:
        close();
        break;
      case R.id.bt_save:
        save();
        break;
      case R.id.bt_chon_thuoc_lap_cuc:
        chonThuocLapCuc();
        break;
      case R.id.li_chon_son_huong:
        chonSonHuong();
        break;
      case R.id.btn_chonlaban:
        ((RootActivity)getContext()).showDgSleCompass(v);
        break;

    }
  }

  /**
   * Only btSave gets a listener here, and that happens after show(), so btSave must already be set
   * once show() returns.
   */
  public void close() {
    final CloseConfirmDialog dlg = new CloseConfirmDialog(getContext());
    dlg.show();
    dlg.btSave.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // The comment dialog is shown before this confirmation is dismissed.
        inputComment();
        dlg.dismiss();
      }
    });
  }

  private void save() {
    final SaveConfirmDialog dlg = new SaveConfirmDialog(getContext());
    dlg.show();
    dlg.btYes.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        inputComment();
        dlg.dismiss();
      }
    });
  }

  private void inputComment() {
    // Hands the activity's line_lbLapcuc to the comment dialog, which is a new instance on each
    // call.
    InputCommentDialog dlgInput = new InputCommentDialog(getContext(), ((ThuocLapCucActivity)getContext()).line_lbLapcuc);
    dlgInput.show();
  }

  private void chonThuocLapCuc() {
    // The same instance is shown on every later call.
    if (dlgChonThuocLapCuc == null) dlgChonThuocLapCuc = new ChonThuocLapCucDialog(getContext());
    dlgChonThuocLapCuc.show();
  }

  private void chonSonHuong() {
    if (dlg == null) dlg = new ChonSonHuongDialog(getContext());
    dlg.show();
  }


}
