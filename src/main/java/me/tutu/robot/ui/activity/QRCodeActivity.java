/*
 * Settings screen that lets the user pick a default share type and a QR template from
 * single-choice dialogs, and turn a QR watermark on or off. Each choice is written straight to
 * PrefsStore and its title is shown beside its row. When the screen opens, each stored value is
 * matched against its option list by the name key to restore the shown title. Options are maps
 * with title, subTitle and name keys, and SimpleAdapter maps these onto the three text views of
 * each dialog row.
 */
package me.tutu.robot.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tutu.robot.R;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.util.PrefsStore;

public class QRCodeActivity extends BaseActivity {

    private static final String TAG = QRCodeActivity.class.getSimpleName();
    @BindView(R.id.qrcode_watermark_onoff_sw)
    Switch waterOnoffSw;
    @BindView(R.id.default_share_type_ll)
    LinearLayout defaultShareTypeLl;
    @BindView(R.id.default_share_type_tv)
    TextView defaultShareTypeTv;
    @BindView(R.id.default_share_type_title_tv)
    TextView defaultShareTypeTitleTv;
    @BindView(R.id.qrcode_template_tv)
    TextView qrcodeTemplateTv;
    @BindView(R.id.qrcode_template_title_tv)
    TextView qrcodeTemplateTitleTv;

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        final List<Map<String, String>> shareTypes = getTransferModes();
        // The share-type row is made visible, and its picker and title are set up, only when at
        // least one mode exists.
        if (shareTypes.size() > 0) {
            defaultShareTypeLl.setVisibility(View.VISIBLE);
            defaultShareTypeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleAdapter adapter = new SimpleAdapter(QRCodeActivity.this, shareTypes,
                            R.layout.item_qrcode_template, new String[]{"title", "subTitle", "name"},
                            new int[]{R.id.item_template_title_tv, R.id.item_template_sub_title_tv, R.id.item_template_name_tv});
                    AlertDialog.Builder builder = new AlertDialog.Builder(QRCodeActivity.this);
                    // The radio mark always starts on the first option, not on the stored one.
                    builder.setSingleChoiceItems(adapter, 0, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The chosen map is read back from the dialog's own adapter by
                            // position; its name is stored and its title is shown.
                            Object tempObj = ((AlertDialog) dialog).getListView().getAdapter().getItem(which);
                            String name = ((Map<String, String>) tempObj).get("name");
                            PrefsStore.setDefaultShareType(name);
                            defaultShareTypeTitleTv.setText(((Map<String, String>) tempObj).get("title"));
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });
            // If no option's name equals the stored value, the title view keeps its layout text.
            String defaultShareType = PrefsStore.getDefaultShareType();
            for (Map<String, String> item : shareTypes) {
                // Calling equals on item.get("name") relies on every option map having a name key.
                if (item.get("name").equals(defaultShareType)) {
                    defaultShareTypeTitleTv.setText(item.get("title"));
                    break;
                }
            }
        }

        final List<Map<String, String>> templates = getTemplates();
        qrcodeTemplateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleAdapter adapter = new SimpleAdapter(QRCodeActivity.this, templates,
                        R.layout.item_qrcode_template, new String[]{"title", "subTitle", "name"},
                        new int[]{R.id.item_template_title_tv, R.id.item_template_sub_title_tv, R.id.item_template_name_tv});
                AlertDialog.Builder builder = new AlertDialog.Builder(QRCodeActivity.this);
                builder.setSingleChoiceItems(adapter, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Object tempObj = ((AlertDialog) dialog).getListView().getAdapter().getItem(which);
                        String name = ((Map<String, String>) tempObj).get("name");
                        // For example, picking the second row stores "2" and shows its title,
                        // 1主图2副图.
                        PrefsStore.setQrTemplate(name);
                        qrcodeTemplateTitleTv.setText(((Map<String, String>) tempObj).get("title"));
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        // Restores the title from the stored template name; a stored "1" shows the first entry's
        // title.
        String curTmplate = PrefsStore.getQrTemplate();
        for (Map<String, String> item : templates) {
            if (item.get("name").equals(curTmplate)) {
                qrcodeTemplateTitleTv.setText(item.get("title"));
                break;
            }
        }

        // The checked state is set before the listener is added, so showing the stored value does
        // not write it back.
        waterOnoffSw.setChecked(PrefsStore.isEnableQrWatermark());
        waterOnoffSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsStore.setEnableQrWatermark(isChecked);
            }
        });
    }

    @OnClick({R.id.qrcode_config_return_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qrcode_config_return_iv:
                finish();
                break;
        }
    }

    private List<Map<String, String>> getTransferModes() {
        List<Map<String, String>> dataList = new ArrayList<>();

        return dataList;
    }

    /**
     * Two fixed templates, and their name values "1" and "2" are what PrefsStore keeps.
     */
    private List<Map<String, String>> getTemplates() {
        List<Map<String, String>> dataList = new ArrayList<>();
        Map<String, String> item = new HashMap<>();
        item.put("title", "默认1主图0副图");
        item.put("subTitle", "1张主图，纵向排列");
        item.put("name", "1");
        dataList.add(item);

        item = new HashMap<String, String>();
        item.put("title", "1主图2副图");
        item.put("subTitle", "1张主图下方2张幅图，纵向排列");
        item.put("name", "2");
        dataList.add(item);

        return dataList;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
