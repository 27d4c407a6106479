/*
 * Runs the student registration screen, where cascading server lookups feed pickers and a final
 * form posts the whole selection. On start it fills twenty grade years counting back from the
 * current year and the two sex options. It then loads schools in automatic mode, which takes the
 * first school and then that school's first college. Tapping the school, college, major or class
 * row fetches a fresh list and opens a picker, and each choice clears the codes that depend on it.
 * The code button validates the phone, starts a 60-second countdown and asks for an SMS. onDestroy
 * cancels tagged requests and the timer.
 */
package com.lanvano.jxpowerword.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.ClassBean;
import com.lanvano.jxpowerword.bean.MajorBean;
import com.lanvano.jxpowerword.bean.SchoolBean;
import com.lanvano.jxpowerword.bean.SexBean;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.HttpUtil;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Error;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CountDownTimerUtils;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.KeyBoardUtil;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.base.BaseActivity;
import com.lanvano.jxpowerword.view.dialog.PWTipDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//注册
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_college)
    TextView tvCollege;
    @BindView(R.id.tv_major)
    TextView tvMajor;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.edt_student_account)
    EditText edtAccount;
    @BindView(R.id.edt_student_no)
    EditText edtStudentNo;
    @BindView(R.id.edt_student_name)
    EditText edtStudentName;
    @BindView(R.id.edt_student_phone)
    EditText edtStudentPhone;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.ll_school)
    LinearLayout llSchool;
    @BindView(R.id.ll_college)
    LinearLayout llCollege;
    @BindView(R.id.ll_major)
    LinearLayout llMajor;
    @BindView(R.id.ll_class)
    LinearLayout llClass;
    @BindView(R.id.ll_grade)
    LinearLayout llGrade;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    /**
     * Backing lists for the server-fed pickers. Each fetch clears and refills its list, and the
     * picker callbacks index into it by position, so the list always matches the picker built from
     * it.
     */
    List<SchoolBean> schoolBeanList = new ArrayList<>();
    List<SchoolBean> collegeBeanList = new ArrayList<>();
    List<MajorBean> majorBeanList = new ArrayList<>();
    List<ClassBean> classBeanList = new ArrayList<>();
    /**
     * An empty string means "not chosen yet". The TextUtils.isEmpty checks in the fetch methods
     * and in postRegister rely on this to gate later steps.
     */
    private String schoolCode = "", collegeCode = "", majorCode = "", classCode = "";
    private String gradeCode = "";
    /**
     * Holds the type of the chosen SexBean, "1" or "0" as added in initView, and stays empty until
     * the sex picker is used.
     */
    private String sex = "";
    /**
     * The grade and sex pickers are built once and reused because their lists never change. The
     * school, college, major and class pickers are rebuilt after every fetch.
     */
    private OptionsPickerView opvSchool, opvCollege, opvMajor, opvClass, opvGrade, opvSex;
    /**
     * Created on the first successful registration and reused on later ones.
     */
    private PWTipDialog pwTipDialog;
    /**
     * Non-null only while a countdown exists. It is reset to null on finish, on send failure and
     * in onDestroy, so the next send builds a fresh timer.
     */
    private CountDownTimerUtils countDownTimerUtils;
    private List<SexBean> sexList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binding must come first: every step below and every click handler touches the bound
        // views.
        ButterKnife.bind(this);
        showBackButton();
        setTitle("注册");
        // Builds the grade options newest first. If the current year is Y, the list is Y, Y-1, …
        // Y-19, stored as plain strings that become gradeCode.
        Year = getSysYear();
        for (int i = 0; i < 20; i++) {
            gradeList.add(Year + "");
            Year--;
        }
        // Each entry pairs the label shown in the picker with the type value that is sent as "sex"
        // on registration.
        sexList.add(new SexBean("男", "1"));
        sexList.add(new SexBean("女", "0"));
        // Type 1 is the automatic path: it preselects the first school and the first college with
        // no picker shown.
        getSchoolData(1);
    }

    @Override
    public void initListener() {

    }

    /**
     * Declared below initView but initialised at construction, so both fields are ready before
     * initView runs. Year is only a scratch counter and ends 20 below the current year.
     */
    private List<String> gradeList = new ArrayList<>();
    private int Year = 0;

    /**
     * 获取系统年份
     */
    public static int getSysYear() {
        // Reads the year from a Calendar in the default time zone and locale.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        return year;
    }


    /**
     * One handler serves every clickable row and both buttons. The picker rows call the fetch
     * methods with type 2, so a picker opens instead of the automatic first choice.
     */
    @OnClick({R.id.ll_school, R.id.ll_college, R.id.ll_major, R.id.ll_grade, R.id.ll_class, R.id.ll_sex, R.id.btn_register, R.id.btn_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_school:
                KeyBoardUtil.isSoftInputShow(this);
                getSchoolData(2);
                break;
            case R.id.ll_college:
                KeyBoardUtil.isSoftInputShow(this);
                getCollegeData(2);
                break;
            case R.id.ll_major:
                KeyBoardUtil.isSoftInputShow(this);
                getMajorData();
                break;
            case R.id.ll_grade:
                KeyBoardUtil.isSoftInputShow(this);
                // Built lazily on the first tap only. The grade list is fixed after initView, so
                // the same picker serves every later tap.
                if (opvGrade == null) {
                    opvGrade = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // The label adds the "级" suffix, but gradeCode keeps the bare year
                            // string that getClassData and postRegister send.
                            tvGrade.setText(gradeList.get(options1) + "级");
                            gradeCode = gradeList.get(options1);
                            // Classes are looked up by major and grade together, so a new grade
                            // invalidates any class already chosen.
                            tvClass.setText("");
                            classCode = "";
                        }
                    }).setTitleText("选择年级").build();
                }
                opvGrade.setPicker(gradeList);
                opvGrade.show();
                break;
            case R.id.ll_class:
                KeyBoardUtil.isSoftInputShow(this);
                getClassData();
                break;
            case R.id.ll_sex:
                KeyBoardUtil.isSoftInputShow(this);
                if (opvSex == null) {
                    opvSex = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // The label and the submitted value come from the same entry, so tvSex
                            // is non-empty exactly when sex has been set by this picker.
                            tvSex.setText(sexList.get(options1).getSex());
                            sex = sexList.get(options1).getType();
                        }
                    }).setTitleText("选择性别").build();
                }
                opvSex.setPicker(sexList);
                opvSex.show();
                break;
            case R.id.btn_register:
                postRegister();
                break;
            case R.id.btn_code:
                sendSMS();
                break;
            default:
                break;
        }
    }

    /**
     * 获取学校数据
     */
    public void getSchoolData(final int type) {
        shwoDialog(1, "获取学校");
        Map<String, String> map = new HashMap<>();
        // The stored token is sent, falling back to "-1" when none has been saved.
        map.put("token", (String) SharedPreferencesUtils.get(context, "token", "-1"));
        map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(context));
        // The same endpoint also serves the college lookup. This call sends no pid, while
        // getCollegeData adds one.
        new HttpBuilder("api/student/getOrganization", context).params(map).tag(this)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        // Clearing first means an empty or missing model leaves the list empty and
                        // falls through to the "no data" toast.
                        schoolBeanList.clear();
                        if (!TextUtils.isEmpty(model)) {
                            GsonUtil.jsonArrayToList(model, schoolBeanList, SchoolBean.class);
                        }
                        if (schoolBeanList.size() != 0) {
                            // The automatic path does not dismiss the loading dialog here. The
                            // chained getCollegeData request dismisses it in its own success or
                            // error callback.
                            if (type == 1) {
                                tvSchool.setText(schoolBeanList.get(0).getName());
                                schoolCode = schoolBeanList.get(0).getId();
                                // Passing type 1 on makes the college step take the first entry
                                // too, with no picker shown.
                                getCollegeData(type);
                            } else {
                                dismissDialog();
                                // A new picker is built on every fetch so it shows the list that
                                // was just loaded.
                                opvSchool = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                                    @Override
                                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                        // Choosing a school resets college, class, major and
                                        // grade, including grade, which does not come from the
                                        // school. This keeps every dependent code consistent with
                                        // the new school.
                                        tvSchool.setText(schoolBeanList.get(options1).getName());
                                        schoolCode = schoolBeanList.get(options1).getId();
                                        tvCollege.setText("");
                                        collegeCode = "";
                                        tvClass.setText("");
                                        classCode = "";
                                        tvMajor.setText("");
                                        majorCode = "";
                                        tvGrade.setText("");
                                        gradeCode = "";
                                    }
                                }).setTitleText("选择学校").build();
                                opvSchool.setPicker(schoolBeanList);
                                opvSchool.show();
                            }
                        } else {
                            dismissDialog();
                            CustomToast.showToast(context, "暂无数据");
                        }
                    }
                }).error(new Error() {
            @Override
            public void Error(int code, String data, String msg) {
                CustomToast.showToast(context, msg);
                dismissDialog();
            }
        }).post();
    }


    /**
     * 获取学院数据
     */
    public void getCollegeData(final int type) {
        // In the automatic path schoolCode was set just before this call, so the guard only stops
        // a manual tap made before any school exists.
        if (TextUtils.isEmpty(schoolCode)) {
            CustomToast.showToast(context, "请先选择学校");
        } else {
            shwoDialog(1, "获取学院");
            Map<String, String> map = new HashMap<>();
            map.put("token", (String) SharedPreferencesUtils.get(context, "token", "-1"));
            map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(context));
            // The school's id, not an org code, scopes the college lookup.
            map.put("pid", schoolCode);
            new HttpBuilder("api/student/getOrganization", context).params(map).tag(this)
                    .success(new Success() {
                        @Override
                        public void Success(int code, String model, String message) {
                            // Dismissing first covers every success branch. That includes the
                            // dialog left open by getSchoolData's automatic path.
                            dismissDialog();
                            collegeBeanList.clear();
                            if (!TextUtils.isEmpty(model)) {
                                GsonUtil.jsonArrayToList(model, collegeBeanList, SchoolBean.class);
                            }
                            if (collegeBeanList.size() != 0) {
                                if (type == 1) {
                                    // Automatic mode takes the first college. Colleges are
                                    // identified by getOrgCode, unlike schools, which use getId.
                                    tvCollege.setText(collegeBeanList.get(0).getName());
                                    collegeCode = collegeBeanList.get(0).getOrgCode();
                                } else {
                                    opvCollege = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                                        @Override
                                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                            // A new college invalidates major, grade and class,
                                            // since majors are looked up by college code.
                                            tvCollege.setText(collegeBeanList.get(options1).getName());
                                            collegeCode = collegeBeanList.get(options1).getOrgCode();
                                            tvClass.setText("");
                                            classCode = "";
                                            tvMajor.setText("");
                                            majorCode = "";
                                            tvGrade.setText("");
                                            gradeCode = "";
                                        }
                                    }).setTitleText("选择学院").build();
                                    opvCollege.setPicker(collegeBeanList);
                                    opvCollege.show();
                                }
                            } else {
                                CustomToast.showToast(context, "暂无数据");
                            }
                        }
                    }).error(new Error() {
                @Override
                public void Error(int code, String data, String msg) {
                    CustomToast.showToast(context, msg);
                    dismissDialog();
                }
            }).post();
        }
    }

    /**
     * 获取专业数据
     */
    public void getMajorData() {
        // Majors are looked up by the college org code, so a college must be chosen first.
        if (TextUtils.isEmpty(collegeCode)) {
            CustomToast.showToast(context, "请先选择学院");
        } else {
            shwoDialog(1, "获取专业");
            Map<String, String> map = new HashMap<>();
            map.put("token", (String) SharedPreferencesUtils.get(context, "token", "-1"));
            map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(context));
            map.put("orgCode", collegeCode);
            new HttpBuilder("api/student/getExpertiseInfo", context).params(map).tag(this)
                    .success(new Success() {
                        @Override
                        public void Success(int code, String model, String message) {
                            dismissDialog();
                            majorBeanList.clear();
                            if (!TextUtils.isEmpty(model)) {
                                GsonUtil.jsonArrayToList(model, majorBeanList, MajorBean.class);
                            }
                            if (majorBeanList.size() != 0) {
                                opvMajor = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                                    @Override
                                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                        // Shows experName but keeps experCode, which getClassData
                                        // sends as experCode and postRegister sends as the major.
                                        tvMajor.setText(majorBeanList.get(options1).getExperName());
                                        majorCode = majorBeanList.get(options1).getExperCode();
                                        // A new major invalidates class and grade. The user must
                                        // pick the grade again before classes can be fetched.
                                        tvClass.setText("");
                                        classCode = "";
                                        tvGrade.setText("");
                                        gradeCode = "";
                                    }
                                }).setTitleText("选择专业").build();
                                opvMajor.setPicker(majorBeanList);
                                opvMajor.show();
                            } else {
                                CustomToast.showToast(context, "暂无数据");
                            }
                        }
                    }).error(new Error() {
                @Override
                public void Error(int code, String data, String msg) {
                    CustomToast.showToast(context, msg);
                    dismissDialog();
                }
            }).post();
        }
    }

    /**
     * 获取班级数据
     */
    public void getClassData() {
        // Both major and grade are required. When both are missing the major message wins because
        // it is checked first.
        if (TextUtils.isEmpty(majorCode)) {
            CustomToast.showToast(context, "请先选择专业");
        } else if (TextUtils.isEmpty(gradeCode)) {
            CustomToast.showToast(context, "请先选择年级");
        } else {
            shwoDialog(1, "获取班级");
            Map<String, String> map = new HashMap<>();
            map.put("token", (String) SharedPreferencesUtils.get(context, "token", "-1"));
            map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(context));
            // The class list depends on this major-and-grade pair, which is why choosing either
            // one clears classCode.
            map.put("experCode", majorCode);
            map.put("gradeCode", gradeCode);
            new HttpBuilder("api/student/getClassInfo", context).params(map).tag(this)
                    .success(new Success() {
                        @Override
                        public void Success(int code, String model, String message) {
                            dismissDialog();
                            classBeanList.clear();
                            if (!TextUtils.isEmpty(model)) {
                                GsonUtil.jsonArrayToList(model, classBeanList, ClassBean.class);
                            }
                            if (classBeanList.size() != 0) {
                                opvClass = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                                    @Override
                                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                        // Only the class code is submitted. The class name is just
                                        // the label.
                                        tvClass.setText(classBeanList.get(options1).getClassName());
                                        classCode = classBeanList.get(options1).getClassCode();
                                    }
                                }).setTitleText("选择班级").build();
                                opvClass.setPicker(classBeanList);
                                opvClass.show();
                            } else {
                                CustomToast.showToast(context, "暂无数据");
                            }
                        }
                    }).error(new Error() {
                @Override
                public void Error(int code, String data, String msg) {
                    CustomToast.showToast(context, msg);
                    dismissDialog();
                }
            }).post();
        }
    }

    /**
     * 发送短信
     */
    private void sendSMS() {
        // This emptiness check uses the untrimmed text, while postRegister trims before checking.
        if (TextUtils.isEmpty(edtStudentPhone.getText().toString())) {
            CustomToast.showToast(context, "请输入手机号");
        } else {
            String mobile = edtStudentPhone.getText().toString();
            if (phone(mobile)) {
                // Disabling the button before the request means repeated taps cannot start a
                // second countdown or a second send.
                btnCode.setEnabled(false);
                if (countDownTimerUtils == null) {
                    // Runs for 60000 ms and ticks every 1000 ms.
                    countDownTimerUtils = new CountDownTimerUtils(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Integer division truncates. With 59500 ms left the button reads
                            // "59s后重发".
                            long hasTime = millisUntilFinished / 1000;
                            btnCode.setText(hasTime + "s后重发");
                        }

                        @Override
                        public void onFinish() {
                            btnCode.setText("获取验证码");
                            btnCode.setEnabled(true);
                            // Clearing the field makes the next press build a new timer rather
                            // than reuse a finished one.
                            countDownTimerUtils = null;
                        }
                    };
                }
                // The countdown starts before the server answers. The callbacks below undo it when
                // the send fails.
                countDownTimerUtils.start();
                new HttpBuilder("api/student/sendSmsRegister", context)
                        .params("version", VersionUtils.getServerSQLVersionNameFromAPP(this))
                        .params("phone", mobile)
                        .tag(this)
                        .success(new Success() {
                            @Override
                            public void Success(int code, String data, String msg) {
                                // Only code 200 counts as sent. Any other code in the success
                                // callback cancels the countdown and restores the button right
                                // away.
                                if (code == 200) {
                                    CustomToast.showToast(context, "请注意查收验证码");
                                } else {
                                    CustomToast.showToast(context, "验证码发送失败");
                                    countDownTimerUtils.cancel();
                                    countDownTimerUtils = null;
                                    btnCode.setText("获取验证码");
                                    btnCode.setEnabled(true);
                                }
                            }
                        })
                        .error(new Error() {
                            @Override
                            public void Error(int code, String data, String msg) {
                                // The timer is gone when the screen was left or the countdown ended.
                                if (countDownTimerUtils != null) {
                                    countDownTimerUtils.cancel();
                                    countDownTimerUtils = null;
                                }
                                btnCode.setText("获取验证码");
                                btnCode.setEnabled(true);
                                CustomToast.showToast(context, "网络错误,验证码发送失败");
                            }
                        })
                        .post();
            } else {
                // Re-enables the button so the user can correct the number and press again.
                btnCode.setEnabled(true);
                CustomToast.showToast(context, "请输入正确的手机号码");
            }
        }
    }


    /**
     * 提交注册
     */
    public void postRegister() {
        // The checks run in a fixed order and stop at the first failure with a toast, so nothing
        // is sent until every check passes. The school is never checked or sent; schoolCode only
        // scopes the college lookup.
        if (TextUtils.isEmpty(collegeCode)) {
            CustomToast.showToast(context, "学院不能为空！");
        } else if (TextUtils.isEmpty(majorCode)) {
            CustomToast.showToast(context, "专业不能为空！");
        } else if (TextUtils.isEmpty(gradeCode)) {
            CustomToast.showToast(context, "年级不能为空！");
        } else if (TextUtils.isEmpty(classCode)) {
            CustomToast.showToast(context, "班级不能为空！");
        } else if (TextUtils.isEmpty(edtAccount.getText().toString().trim())) {
            CustomToast.showToast(context, "账号不能为空！");
        } else if (TextUtils.isEmpty(edtStudentNo.getText().toString().trim())) {
            CustomToast.showToast(context, "学号不能为空！");
        } else if (TextUtils.isEmpty(edtStudentName.getText().toString().trim())) {
            CustomToast.showToast(context, "姓名不能为空！");
        } else if (TextUtils.isEmpty(tvSex.getText().toString().trim())) {
            CustomToast.showToast(context, "性别不能为空！");
        } else if (TextUtils.isEmpty(edtStudentPhone.getText().toString().trim())) {
            CustomToast.showToast(context, "手机号不能为空！");
        } else if (!phone(edtStudentPhone.getText().toString().trim())) {
            CustomToast.showToast(context, "请输入正确的手机号！");
        } else if (TextUtils.isEmpty(edtCode.getText().toString().trim())) {
            CustomToast.showToast(context, "验证码不能为空！");
        } else {
            shwoDialog(2, "注册");
            Map<String, String> map = new HashMap<>();
            // The request carries no token, unlike the lookup calls.
            map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(context));
            map.put("account", edtAccount.getText().toString().trim());
            map.put("orgCode", collegeCode);
            map.put("experCode", majorCode);//专业
            map.put("gradeCode", gradeCode);//年级
            map.put("classCode", classCode);
            map.put("phone", edtStudentPhone.getText().toString().trim());
            map.put("sex", sex);//1:男  0:女
            map.put("studentNo", edtStudentNo.getText().toString().trim());
            map.put("studentName", edtStudentName.getText().toString().trim());
            map.put("code", edtCode.getText().toString().trim());//验证码

            new HttpBuilder("api/student/register", context)
                    .params(map)
                    .tag(this)
                    .success(new Success() {
                        @Override
                        public void Success(int code, String data, String msg) {
                            dismissDialog();
                            // On code 200 the server message is shown in the tip dialog. On any
                            // other code it is shown as a toast and the user stays on the form.
                            if (code == 200) {
                                if (pwTipDialog == null) {
                                    // On this first creation the constructor shows the dialog;
                                    // the reuse path below updates the message and shows it again.
                                    pwTipDialog = new PWTipDialog(context, msg);
                                    // Confirming closes the dialog and finishes the screen.
                                    // Cancelling only closes the dialog, so the filled form stays
                                    // visible.
                                    pwTipDialog.setOnItemClickListener(new PWTipDialog.OnItemClickListener() {
                                        @Override
                                        public void onCancel(View view) {
                                            pwTipDialog.dismiss();
                                        }

                                        @Override
                                        public void onSure(View view) {
                                            pwTipDialog.dismiss();
                                            finish();
                                        }
                                    });
                                } else {
                                    // Reusing the existing dialog keeps its listener, so
                                    // confirming still finishes the screen.
                                    pwTipDialog.setData(msg);
                                    pwTipDialog.show();
                                }
                            } else {
                                CustomToast.showToast(context, msg);
                            }
                        }
                    })
                    .error(new Error() {
                        @Override
                        public void Error(int code, String data, String msg) {
                            CustomToast.showToast(context, msg);
                            dismissDialog();
                        }
                    }).post();
        }
    }


    /**
     * 验证手机号码
     */
    public static boolean phone(String mobile) {
        // Requires exactly eleven digits in total: a three-digit carrier prefix from the listed
        // ranges followed by eight more digits. "13812345678" matches through the 13[0-9] branch.
        // "12012345678" fails because no branch starts with 12, and any space or plus sign fails.
        String regex = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(166)|(17[0,3,5-8])|(18[0-9])|(19[0-9])|(147))\\d{8}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(mobile);
        // matches() must cover the whole string, which the ^ and $ anchors repeat.
        return matcher.matches();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests that were tagged with this activity, so their callbacks do not
        // update views after the screen is gone.
        HttpUtil.cancel(this);
        // Stopping the timer keeps onTick and onFinish from writing to the button after
        // destruction.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
            countDownTimerUtils = null;
        }
    }

}
