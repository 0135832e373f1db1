/*
 * Shows the student's profile. On start it fills the names and photo from the LoginBean stored
 * under "login" by SPUtils, then requests full student info, whose reply overwrites those fields
 * and adds grade, school and phone numbers. Text returned from other screens under request codes
 * 1001 to 1005 replaces one field each. The view fields are assigned by
 * UserInfoActivity_ViewBinding.
 */
package com.elrerel.app.student;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elrerel.app.student.bean.StudentBean;
import com.elrerel.app.student.common.Constant;
import com.elrerel.app.student.utils.HttpUtils;
import com.elrerel.library.common.AppActivity;
import com.elrerel.library.common.bean.LoginBean;
import com.elrerel.library.common.okhttp.TreatmentListener;
import com.elrerel.library.common.utils.ResourceUtils;
import com.elrerel.library.common.utils.SPUtils;
import com.elrerel.library.common.utils.ToastUtils;
import com.elrerel.library.common.widget.CircleImageView;

public class UserInfoActivity extends AppActivity implements TreatmentListener {

    /**
     * These fields are set by UserInfoActivity_ViewBinding and cleared to null by its unbind, so
     * they can only be used while the binding is in place.
     */
    TextView grade;
    TextView nameZh;
    TextView nameEn;
    TextView school;
    TextView parentsCall;
    TextView emergencyCall;
    CircleImageView headImg;

    @Override
    public void doBusiness(Context mContext) {
        // The cached login data puts the names and photo on screen immediately, before the network
        // reply arrives.
        LoginBean loginBean = SPUtils.getEntity(this, "login", LoginBean.class);
        updateStudentInfo(loginBean);
        HttpUtils.getInstance().studentInfo(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_info;
    }

    /**
     * Both phone rows reach this method through the binding's click listeners. Each uploads the
     * file at Constant.FILE_PATH_MSC_LOG under request code 101 with no callback, and only when
     * that file exists.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.parents_call_layout:
            case R.id.phone_urgency_layout:
                if (ResourceUtils.isFileExists(Constant.FILE_PATH_MSC_LOG)) {
                    HttpUtils.getInstance().uploadMscLogFile(Constant.FILE_PATH_MSC_LOG, 101, null);
                }
                break;
        }
    }

    private void updateStudentInfo(LoginBean loginBean) {
        // String.valueOf turns a null name into the text "null" instead of throwing.
        nameZh.setText(String.valueOf(loginBean.getZh_name()));
        nameEn.setText(String.valueOf(loginBean.getEn_name()));
        // Glide decodes the photo into a 140 by 140 bitmap, keeps the source data in its disk
        // cache, and shows ic_head while loading and on error.
        Glide.with(this).load(loginBean.getHeadimg()).asBitmap().override(140, 140)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.ic_head).error(R.mipmap.ic_head)
                .into(headImg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK leaves every field unchanged, and request codes outside
        // 1001 to 1005 change nothing either.
        if (resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("result");
            switch (requestCode) {
                case 1001:
                    nameZh.setText(result);
                    break;
                case 1002:
                    nameEn.setText(result);
                    break;
                case 1003:
                    school.setText(result);
                    break;
                case 1004:
                    parentsCall.setText(result);
                    break;
                case 1005:
                    emergencyCall.setText(result);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Every success is cast to StudentBean, whatever the request code.
        updateStudentInfo((StudentBean) result);
    }

    private void updateStudentInfo(StudentBean studentBean) {
        nameZh.setText(String.valueOf(studentBean.getZh_name()));
        nameEn.setText(String.valueOf(studentBean.getEn_name()));

        // Grade is set directly while the other fields go through String.valueOf, so a null grade
        // shows empty text rather than the word "null".
        grade.setText(studentBean.getGrade());
        school.setText(String.valueOf(studentBean.getSchool()));
        parentsCall.setText(String.valueOf(studentBean.getParent_phone()));
        emergencyCall.setText(String.valueOf(studentBean.getMain_phone()));

        Glide.with(this).load(studentBean.getHeadimg()).asBitmap().override(140, 140)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.ic_head).error(R.mipmap.ic_head)
                .into(headImg);
    }

    @Override
    public void onFailure(int requestCode, String errorMsg) {
        ToastUtils.showShort(this, errorMsg);
    }
}
