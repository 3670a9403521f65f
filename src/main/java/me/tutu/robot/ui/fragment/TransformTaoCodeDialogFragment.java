/*
 * Dialog that shows the copied text, the item picture and, when it is positive, the commission,
 * with buttons to close it or open the share screen. Both values arrive as string arguments, with
 * the result stored as JSON and parsed into FTaotokenBean. onSaveInstanceState writes them back
 * under the same keys so onCreate can restore them after recreation.
 */
package me.tutu.robot.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import me.tutu.robot.R;
import me.tutu.robot.bean.DetailData;
import me.tutu.robot.bean.FTaotokenBean;
import me.tutu.robot.bean.TTaotoken;
import me.tutu.robot.ui.activity.ShareActivity;
import me.tutu.robot.util.AppUtil;
import me.tutu.robot.util.TaotokenMapper;

/**
 * 转链界面，显示转链后的图片及分享预计赚信息
 */
public class TransformTaoCodeDialogFragment extends DialogFragment {

    /**
     * Argument and saved-state key for the result serialized as JSON.
     */
    public static final String EXTRA_TAO_CODE_RESULT = "EXTRA_TAO_CODE_RESULT";
    public static final String EXTRA_COPIED_STRING = "EXTRA_COPIED_STRING";

    private ImageView cancelBtn;
    private TextView checkDetailBtn;
    private ImageView imageView;
    private TextView contentTextView;
    private TextView taotokenCommissionTextView;

    /**
     * Set only in onCreate and read by onCreateView and showDetailUI.
     */
    private FTaotokenBean taotoken;
    private String copiedString;

    public void dismissDialogUI() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Saved state takes precedence over the arguments, so recreation restores the values that
        // were last saved.
        if (bundle != null) {
            copiedString = bundle.getString(EXTRA_COPIED_STRING, "");
            taotoken = new Gson().fromJson(bundle.getString(EXTRA_TAO_CODE_RESULT, ""), FTaotokenBean.class);
        } else if (getArguments() != null) {
            Bundle arg = getArguments();
            copiedString = arg.getString(EXTRA_COPIED_STRING, "");
            taotoken = new Gson().fromJson(arg.getString(EXTRA_TAO_CODE_RESULT, ""), FTaotokenBean.class);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        // Has to be requested before the dialog's content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_transform_taocode, container, false);
        cancelBtn = (ImageView) view.findViewById(R.id.btn_cancel);
        imageView = (ImageView) view.findViewById(R.id.image_view);
        contentTextView = (TextView) view.findViewById(R.id.content);
        contentTextView.setText(copiedString);
        taotokenCommissionTextView = (TextView) view.findViewById(R.id.tao_token_commission);
        // Without result data, the image and commission views stay as inflated.
        if (taotoken.getData() != null) {
            TTaotoken taotokenData = taotoken.getData();
            Glide.with(getActivity()).load(taotokenData.getPicUrl()).into(imageView);
            String commission = taotokenData.getCommission();
            // A commission of zero or less clears the line.
            if (AppUtil.toDouble(commission) > 0) {
                String commissionString = "分享预计可赚" + commission + "元";
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(commissionString);
                // The fixed prefix is six characters long, so the styled span starts at index 6
                // and stops before the last character. For commission "3.5" the string has
                // 6+3+1=10 characters, and the span 6..9 covers exactly "3.5".
                spannableStringBuilder.setSpan(new TextAppearanceSpan(getActivity(), R.style.transform_dolor), 6, commissionString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                taotokenCommissionTextView.setText(spannableStringBuilder);
            } else {
                taotokenCommissionTextView.setText("");
            }
        }
        checkDetailBtn = (TextView) view.findViewById(R.id.btn_check_detail);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialogUI();
            }
        });

        checkDetailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDetailUI();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied once the dialog's window exists: full width, height wrapping the content,
        // centered.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_TAO_CODE_RESULT, new Gson().toJson(taotoken));
        outState.putString(EXTRA_COPIED_STRING, copiedString);
    }

    /**
     * Dismisses first, then maps the result data and opens ShareActivity under the "data" key, the
     * same value as TodayFragmentChild.DATA.
     */
    public void showDetailUI() {
        dismissDialogUI();
        DetailData detailData = TaotokenMapper.toDetailData(taotoken.getData());

        Intent intent = new Intent(getActivity(), ShareActivity.class);
        intent.putExtra("data", detailData);
        startActivity(intent);
    }


}
