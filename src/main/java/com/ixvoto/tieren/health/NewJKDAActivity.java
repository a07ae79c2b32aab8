/*
 * Shows one person's fitness and body-composition test report. onCreate binds every label in
 * activity_jk_detail and reads the record id from the launching Intent's "id" extra. It then calls
 * getDetail, which sends a single Volley GET request carrying that id. When the parsed
 * JKDADetailBean has status "1", the response listener copies its fields into the labels one by
 * one. A progress toast shown before the request is cancelled after a successful response and
 * after a network error, and onDestroy stops the queue created in onCreate.
 */
package com.ixvoto.tieren.health;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixvoto.tieren.R;
import com.ixvoto.tieren.jkdamode.JKDADetailBean;
import com.welrerel.lib.app.GsonUtils;
import com.fentavia.views.ToastUtils;

/**
 * 个人健康档案新版界面
 */
public class NewJKDAActivity extends Activity {
    /**
     * Volley queue built in onCreate and stopped in onDestroy; getDetail adds its single request
     * to it.
     */
    private RequestQueue mQueue;
    /**
     * Progress toast, assigned in getDetail before the request is queued, so both response
     * listeners can cancel it.
     */
    private ToastUtils tu;
    private SharedPreferences shared;
    /**
     * Record id from the Intent extra "id", appended as-is to the query string; a missing extra
     * becomes the text null through string concatenation.
     */
    private String id;
    private ImageButton ibtn_back;
    private TextView name, sex, age, high, weight, test_time, test_address;//基本信息
    /**
     * In the body-composition groups (water to body fat rate) the third label gets the standard
     * range as "min~max"; from reaction speed onward it gets the level instead.
     */
    private TextView sflclz, sflpg, scfclfw;//水分
    private TextView dbzclz, dbzpg, dbzclfw;//蛋白质
    private TextView wjyclz, wjypg, wjyclfw;//无机盐
    private TextView tzfclz, tzfpg, tzfclfw;//脂肪
    private TextView bmiclz, bmipg, bmiclfw;//bmi
    private TextView tzlclz, tzlpg, tzlclfw;//体脂率
    private TextView fyscl, fyspg, fyspf;//反应速度
    private TextView wlclz, wlpg, wlpf;//握力
    private TextView rrxclz, rrxpg, rrxpf;//坐位体前屈
    private TextView bydjzlclz, bydjzlpg, bydjzlpf;//闭眼单脚站立
    private TextView fwcclz, fwcpg, fwcpf;//反复测试
    private TextView ztclz, ztpg, ztpf;//纵跳
    private TextView fhlclz, fhlpg, fhlpf;//肺活量
    private TextView tjsyclz, tjsypg, tjsypf;//台阶
    private TextView ydcxsjclz, ydcxsjpg, ydcxsjpf; //原地踩心率一步频率
    private TextView dyqxl, deqxl, dsqxl;//台阶试验各阶段心率
    /**
     * Blood pressure range, blood pressure level text, resting heart rate value and its
     * evaluation, filled from the response's pressure and resting heart rate fields.
     */
    private TextView xy, xyzt, ajxl, xl_status;
    private TextView df, zf;//得分，总分
    private TextView jcnldx;//基础能力代谢
    private TextView slnl, slnn_detail;//生理年龄

    //肌肉分析
    private TextView zstzf, ystzf, qgtzf, zxtzf, yxtzf;
    /**
     * Second fat row per body segment, in the same left arm, right arm, torso, left leg, right leg
     * order as the row above, holding only the fat value.
     */
    private TextView zsztzf, ysztzf, qgtzf1, zxztzf, yxztzf;
    /**
     * Muscle value per segment, in the same five-segment order.
     */
    private TextView zszjrzl, yszjrzl, qgjrzl, zxzjrzl, yxzjrzl;
    //体型判断
    private TextView txpd;
    //体重控制
    private TextView mbtz, tzkz, zfkz, jrkz;
    private TextView mrxhnh;//每日消耗能耗

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below; otherwise each lookup returns
        // null.
        setContentView(R.layout.activity_jk_detail);
        // The queue must exist before getDetail runs at the end of this method, because getDetail
        // adds to it immediately.
        mQueue = Volley.newRequestQueue(this);
        id = getIntent().getStringExtra("id");
        ibtn_back = findViewById(R.id.ibtn_back);
        // The back button only closes the screen; the queue is then stopped in onDestroy.
        ibtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Every label is bound before getDetail is called, since its response listener writes into
        // these fields.
        name = findViewById(R.id.name);
        sex = findViewById(R.id.sex);
        age = findViewById(R.id.age);
        high = findViewById(R.id.high);
        weight = findViewById(R.id.weight);
        test_time = findViewById(R.id.test_time);
        test_address = findViewById(R.id.test_address);
        sflclz = findViewById(R.id.sflclz);
        sflpg = findViewById(R.id.sflpg);
        scfclfw = findViewById(R.id.scfclfw);
        dbzclz = findViewById(R.id.dbzclz);
        dbzpg = findViewById(R.id.dbzpg);
        dbzclfw = findViewById(R.id.dbzclfw);
        wjyclz = findViewById(R.id.wjyclz);
        wjypg = findViewById(R.id.wjypg);
        wjyclfw = findViewById(R.id.wjyclfw);
        tzfclz = findViewById(R.id.tzfclz);
        tzfpg = findViewById(R.id.tzfpg);
        tzfclfw = findViewById(R.id.tzfclfw);
        bmiclz = findViewById(R.id.bmiclz);
        bmipg = findViewById(R.id.bmipg);
        bmiclfw = findViewById(R.id.bmiclfw);
        tzlclz = findViewById(R.id.tzlclz);
        tzlpg = findViewById(R.id.tzlpg);
        tzlclfw = findViewById(R.id.tzlclfw);
        fyscl = findViewById(R.id.fyscl);
        fyspg = findViewById(R.id.fyspg);
        fyspf = findViewById(R.id.fyspf);
        wlclz = findViewById(R.id.wlclz);
        wlpg = findViewById(R.id.wlpg);
        wlpf = findViewById(R.id.wlpf);
        rrxclz = findViewById(R.id.rrxclz);
        rrxpg = findViewById(R.id.rrxpg);
        rrxpf = findViewById(R.id.rrxpf);
        bydjzlclz = findViewById(R.id.bydjzlclz);
        bydjzlpg = findViewById(R.id.bydjzlpg);
        bydjzlpf = findViewById(R.id.bydjzlpf);
        fwcclz = findViewById(R.id.fwcclz);
        fwcpg = findViewById(R.id.fwcpg);
        fwcpf = findViewById(R.id.fwcpf);
        ztclz = findViewById(R.id.ztclz);
        ztpg = findViewById(R.id.ztpg);
        ztpf = findViewById(R.id.ztpf);
        fhlclz = findViewById(R.id.fhlclz);
        fhlpg = findViewById(R.id.fhlpg);
        fhlpf = findViewById(R.id.fhlpf);
        tjsyclz = findViewById(R.id.tjsyclz);
        tjsypg = findViewById(R.id.tjsypg);
        tjsypf = findViewById(R.id.tjsypf);
        ydcxsjclz = findViewById(R.id.ydcxsjclz);
        ydcxsjpg = findViewById(R.id.ydcxsjpg);
        ydcxsjpf = findViewById(R.id.ydcxsjpf);
        dyqxl = findViewById(R.id.dyqxl);
        deqxl = findViewById(R.id.deqxl);
        dsqxl = findViewById(R.id.dsqxl);
        xy = findViewById(R.id.xy);
        xyzt = findViewById(R.id.xyzt);
        ajxl = findViewById(R.id.ajxl);
        xl_status = findViewById(R.id.xl_status);
        df = findViewById(R.id.df);
        zf = findViewById(R.id.zf);
        slnl = findViewById(R.id.slnl);
        slnn_detail = findViewById(R.id.slnn_detail);
        zstzf = findViewById(R.id.zstzf);
        ystzf = findViewById(R.id.ystzf);
        qgtzf = findViewById(R.id.qgtzf);
        zxtzf = findViewById(R.id.zxtzf);
        yxtzf = findViewById(R.id.yxtzf);
        zsztzf = findViewById(R.id.zsztzf);
        ysztzf = findViewById(R.id.ysztzf);
        qgtzf1 = findViewById(R.id.qgtzf1);
        zxztzf = findViewById(R.id.zxztzf);
        yxztzf = findViewById(R.id.yxztzf);
        zszjrzl = findViewById(R.id.zszjrzl);
        yszjrzl = findViewById(R.id.yszjrzl);
        qgjrzl = findViewById(R.id.qgjrzl);
        zxzjrzl = findViewById(R.id.zxzjrzl);
        yxzjrzl = findViewById(R.id.yxzjrzl);
        txpd = findViewById(R.id.txpd);
        mbtz = findViewById(R.id.mbtz);
        tzkz = findViewById(R.id.tzkz);
        zfkz = findViewById(R.id.zfkz);
        jrkz = findViewById(R.id.jrkz);
        mrxhnh = findViewById(R.id.mrxhnh);
        jcnldx = findViewById(R.id.jcnldx);
        // Called last so that every field the listeners touch is already assigned.
        getDetail();
    }

    @Override
    protected void onDestroy() {
        // Stops the cache and network dispatcher threads that Volley.newRequestQueue started for
        // this screen.
        mQueue.stop();
        super.onDestroy();
    }

    //体测报告详情
    private void getDetail() {
        // The query carries only the record id and is not escaped, so the id must already be
        // URL-safe.
        String url = "http://www.fitness-report.example:5004/tapi/taishantice/tc10002.action?id=" + id;
        // The toast is created and shown before the request is queued; both listeners call
        // tu.cancel(), which needs this field set.
        tu = new ToastUtils(NewJKDAActivity.this);
        tu.showToastAlong();
        // This constructor, with a URL and two listeners, issues a GET request. Volley calls one
        // of the two listeners on the main thread, which lets them update the views directly.
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {

            @Override
            public void onResponse(String result) {
                // A null or empty body skips parsing entirely and only reaches the toast cancel at
                // the end of this method.
                if (result != null && !result.equals("")) {
                    JKDADetailBean resultffjlbean = GsonUtils.parseJSON(result, JKDADetailBean.class);
                    // A null result from GsonUtils.parseJSON is treated as unparseable data and
                    // reported with a short toast.
                    if (resultffjlbean == null) {
                        ToastUtils.showToast(NewJKDAActivity.this, "数据解析错误");
                    } else if (resultffjlbean.getStatus().equals("1")) {
                        name.setText(resultffjlbean.getData().getContent().getName());//姓名
                        // Only "0" maps to male; every other value, such as "1", shows female.
                        if (resultffjlbean.getData().getContent().getSex().equals("0")) {//0：男1：女
                            sex.setText("男");
                        } else {
                            sex.setText("女");
                        }
                        age.setText(resultffjlbean.getData().getContent().getAge());//年龄
                        high.setText(resultffjlbean.getData().getContent().getHeightCm());//身高
                        weight.setText(resultffjlbean.getData().getContent().getWeightKg());//体重
                        test_time.setText(resultffjlbean.getData().getCreateTime());//创建时间
                        test_address.setText(resultffjlbean.getData().getContent().getAddress());//测试地址
                        // Each measurement object is optional: when it is null, its three labels
                        // keep their layout text. The range is built as min + "~" + max, so a
                        // minimum of 35.2 and a maximum of 43.0 give "35.2~43.0". A null bound
                        // prints as null.
                        if (resultffjlbean.getData().getContent().getWaterContent() != null) {
                            sflclz.setText(resultffjlbean.getData().getContent().getWaterContent().getValue());//水分测量值
                            sflpg.setText(resultffjlbean.getData().getContent().getWaterContent().getEvaluate());//水分评估
                            scfclfw.setText(resultffjlbean.getData().getContent().getWaterContent().getMinStandardVal() + "~" + resultffjlbean.getData().getContent().getWaterContent().getMaxStandardVal());//水分范围
                        }
                        if (resultffjlbean.getData().getContent().getProteinContent() != null) {
                            dbzclz.setText(resultffjlbean.getData().getContent().getProteinContent().getValue());//蛋白质测量值
                            dbzpg.setText(resultffjlbean.getData().getContent().getProteinContent().getEvaluate());//蛋白质评估
                            dbzclfw.setText(resultffjlbean.getData().getContent().getProteinContent().getMinStandardVal() + "~" + resultffjlbean.getData().getContent().getProteinContent().getMaxStandardVal());//范围
                        }
                        if (resultffjlbean.getData().getContent().getMineralSaltContent() != null) {
                            wjyclz.setText(resultffjlbean.getData().getContent().getMineralSaltContent().getValue());//无机盐测量值
                            wjypg.setText(resultffjlbean.getData().getContent().getMineralSaltContent().getEvaluate());//无机盐评估
                            wjyclfw.setText(resultffjlbean.getData().getContent().getMineralSaltContent().getMinStandardVal() + "~" + resultffjlbean.getData().getContent().getMineralSaltContent().getMaxStandardVal());//范围
                        }
                        if (resultffjlbean.getData().getContent().getFatContent() != null) {
                            tzfclz.setText(resultffjlbean.getData().getContent().getFatContent().getValue());//脂肪测量值
                            tzfpg.setText(resultffjlbean.getData().getContent().getFatContent().getEvaluate());//脂肪评估
                            tzfclfw.setText(resultffjlbean.getData().getContent().getFatContent().getMinStandardVal() + "~" + resultffjlbean.getData().getContent().getFatContent().getMaxStandardVal());//范围
                        }
                        if (resultffjlbean.getData().getContent().getBMI() != null) {
                            bmiclz.setText(resultffjlbean.getData().getContent().getBMI().getValue());
                            bmipg.setText(resultffjlbean.getData().getContent().getBMI().getEvaluate());
                            bmiclfw.setText(resultffjlbean.getData().getContent().getBMI().getMinStandardVal() + "~" + resultffjlbean.getData().getContent().getBMI().getMaxStandardVal());
                        }
                        if (resultffjlbean.getData().getContent().getBodyFatRate() != null) {
                            tzlclz.setText(resultffjlbean.getData().getContent().getBodyFatRate().getValue());//体脂率测量值
                            tzlpg.setText(resultffjlbean.getData().getContent().getBodyFatRate().getEvaluate());//体脂率评估
                            tzlclfw.setText(resultffjlbean.getData().getContent().getBodyFatRate().getMinStandardVal() + "~" + resultffjlbean.getData().getContent().getBodyFatRate().getMaxStandardVal());//范围
                        }
                        // From this block onward the third label shows getLevel() instead of a
                        // standard range.
                        if (resultffjlbean.getData().getContent().getReactionTime() != null) {
                            fyscl.setText(resultffjlbean.getData().getContent().getReactionTime().getValue());//反应速度测量值
                            fyspg.setText(resultffjlbean.getData().getContent().getReactionTime().getEvaluate());//反应速度评估
                            fyspf.setText(resultffjlbean.getData().getContent().getReactionTime().getLevel());//反应速度评分
                        }
                        if (resultffjlbean.getData().getContent().getGripPowerKg() != null) {
                            wlclz.setText(resultffjlbean.getData().getContent().getGripPowerKg().getValue());//握力测量值
                            wlpg.setText(resultffjlbean.getData().getContent().getGripPowerKg().getEvaluate());//握力评估
                            wlpf.setText(resultffjlbean.getData().getContent().getGripPowerKg().getLevel());//握力评分
                        }
                        if (resultffjlbean.getData().getContent().getSitAndReachCms() != null) {
                            rrxclz.setText(resultffjlbean.getData().getContent().getSitAndReachCms().getValue());//坐位体前屈测量值
                            rrxpg.setText(resultffjlbean.getData().getContent().getSitAndReachCms().getEvaluate());//坐位体前屈评估
                            rrxpf.setText(resultffjlbean.getData().getContent().getSitAndReachCms().getLevel());//坐位体前屈评分
                        }
                        if (resultffjlbean.getData().getContent().getSingleStandTime() != null) {
                            bydjzlclz.setText(resultffjlbean.getData().getContent().getSingleStandTime().getValue());//闭眼单腿站立测量值
                            bydjzlpg.setText(resultffjlbean.getData().getContent().getSingleStandTime().getEvaluate());//闭眼单腿站立评估
                            bydjzlpf.setText(resultffjlbean.getData().getContent().getSingleStandTime().getLevel());//闭眼单腿站立评分
                        }
                        if (resultffjlbean.getData().getContent().getUpAndDown() != null) {
                            fwcclz.setText(resultffjlbean.getData().getContent().getUpAndDown().getValue());//反复测试测量值
                            fwcpg.setText(resultffjlbean.getData().getContent().getUpAndDown().getEvaluate());//反复测试评估
                            fwcpf.setText(resultffjlbean.getData().getContent().getUpAndDown().getLevel());//反复测试评分
                        }
                        if (resultffjlbean.getData().getContent().getVerticalJumpHigh() != null) {
                            ztclz.setText(resultffjlbean.getData().getContent().getVerticalJumpHigh().getValue());//纵跳测量值
                            ztpg.setText(resultffjlbean.getData().getContent().getVerticalJumpHigh().getEvaluate());//纵跳评估
                            ztpf.setText(resultffjlbean.getData().getContent().getVerticalJumpHigh().getLevel());//纵跳评分
                        }
                        if (resultffjlbean.getData().getContent().getVitalCapacity() != null) {
                            fhlclz.setText(resultffjlbean.getData().getContent().getVitalCapacity().getValue());//肺活量测量值
                            fhlpg.setText(resultffjlbean.getData().getContent().getVitalCapacity().getEvaluate());//肺活量评估
                            fhlpf.setText(resultffjlbean.getData().getContent().getVitalCapacity().getLevel());//肺活量评分
                        }
                        if (resultffjlbean.getData().getContent().getStepIndex() != null) {
                            tjsyclz.setText(resultffjlbean.getData().getContent().getStepIndex().getValue());//台阶试验测量值
                            tjsypg.setText(resultffjlbean.getData().getContent().getStepIndex().getEvaluate());//台阶试验
                            tjsypf.setText(resultffjlbean.getData().getContent().getStepIndex().getLevel());//台阶试验
                        }
                        //原地踩心率步频率
                        ydcxsjclz.setText(resultffjlbean.getData().getContent().getStepsTimeSecs() + "");//原地踩测量值
                        ydcxsjpf.setText(resultffjlbean.getData().getContent().getStepsActionTimes() + "");//原地踩评分
                        //台阶试验各阶段心率
                        dyqxl.setText(resultffjlbean.getData().getContent().getStepsHeartRate0() + "");
                        deqxl.setText(resultffjlbean.getData().getContent().getStepsHeartRate1() + "");
                        dsqxl.setText(resultffjlbean.getData().getContent().getStepsHeartRate2() + "");
                        // Both pressure objects must be non-null before the range is written.
                        // Diastolic comes first, so 78 and 121 show as "78~121".
                        if (resultffjlbean.getData().getContent().getDiastolicPressure() != null && resultffjlbean.getData().getContent().getSystolicPressure() != null) {
                            xy.setText(resultffjlbean.getData().getContent().getDiastolicPressure().getValue() + "~" + resultffjlbean.getData().getContent().getSystolicPressure().getValue());
                        }
                        // The level text is written whether or not the pressure range above was
                        // filled.
                        xyzt.setText(resultffjlbean.getData().getContent().getBloodPressureLevel());
                        // Resting heart rate value and its evaluation are written together, or
                        // both skipped when the object is null.
                        if (resultffjlbean.getData().getContent().getPeaceHeartRate() != null) {
                            ajxl.setText(resultffjlbean.getData().getContent().getPeaceHeartRate().getValue());
                            xl_status.setText(resultffjlbean.getData().getContent().getPeaceHeartRate().getEvaluate());
                        }
                        // Score and total score go to separate labels, with no arithmetic done
                        // here.
                        df.setText(resultffjlbean.getData().getContent().getScore());
                        zf.setText(resultffjlbean.getData().getContent().getTotalScore());
                        // The physiological age sits between fixed runs of spaces inside the
                        // sentence, so an age of 35 appears padded on both sides.
                        slnl.setText("您的生理年龄为          " + resultffjlbean.getData().getContent().getPhysiologicalAge() + "         岁");
                        // The physiological explanation text is shown as returned, under the age
                        // sentence.
                        slnn_detail.setText(resultffjlbean.getData().getContent().getPhysiologicalMsg());


                        // Each segment label puts the fat value after "体脂肪", then a second line
                        // after the line break. The segments run left arm, right arm, torso, left
                        // leg, right leg, matching the getter names.
                        zstzf.setText("体脂肪" + resultffjlbean.getData().getContent().getLtArmFatKg() + "正常\n肌肉66.7%");
                        ystzf.setText("体脂肪" + resultffjlbean.getData().getContent().getRtArmFatKg() + "正常\n肌肉69.6%");
                        qgtzf.setText("体脂肪" + resultffjlbean.getData().getContent().getTorsoFatKg() + "正常\n肌肉69.1%");
                        zxtzf.setText("体脂肪" + resultffjlbean.getData().getContent().getLtLegFatKg() + "正常\n肌肉63.8%");
                        yxtzf.setText("体脂肪" + resultffjlbean.getData().getContent().getRtLegFatKg() + "正常\n肌肉64.2%");

                        // The same five fat values are written again without labels, for the
                        // second row.
                        zsztzf.setText(resultffjlbean.getData().getContent().getLtArmFatKg());
                        ysztzf.setText(resultffjlbean.getData().getContent().getRtArmFatKg());
                        qgtzf1.setText(resultffjlbean.getData().getContent().getTorsoFatKg());
                        zxztzf.setText(resultffjlbean.getData().getContent().getLtLegFatKg());
                        yxztzf.setText(resultffjlbean.getData().getContent().getRtLegFatKg());


                        // Muscle values per segment, copied as returned, in the same five-segment
                        // order.
                        zszjrzl.setText(resultffjlbean.getData().getContent().getLtArmMuscleKg());
                        yszjrzl.setText(resultffjlbean.getData().getContent().getRtArmMuscleKg());
                        qgjrzl.setText(resultffjlbean.getData().getContent().getTorsoMuscleKg());
                        zxzjrzl.setText(resultffjlbean.getData().getContent().getLtLegMuscleKg());
                        yxzjrzl.setText(resultffjlbean.getData().getContent().getRtLegMuscleKg());
                        //1：消瘦型，2：低脂肪型，3：运动员型，4：肌肉不足型，5：健康匀称型，6：超重肌肉型，7：隐性肥胖型，8：脂肪过多型，9：肥胖型

                        if (resultffjlbean.getData().getContent().getBodyType().equals("1")) {
                            txpd.setText("消瘦型");
                        } else if (resultffjlbean.getData().getContent().getBodyType().equals("2")) {
                            txpd.setText("低脂肪型");
                        } else if (resultffjlbean.getData().getContent().getBodyType().equals("3")) {
                            txpd.setText("运动员型");
                        } else if (resultffjlbean.getData().getContent().getBodyType().equals("4")) {
                            txpd.setText("肌肉不足型");
                        } else if (resultffjlbean.getData().getContent().getBodyType().equals("5")) {
                            txpd.setText("健康匀称型");
                        } else if (resultffjlbean.getData().getContent().getBodyType().equals("6")) {
                            txpd.setText("超重肌肉型");
                        } else if (resultffjlbean.getData().getContent().getBodyType().equals("7")) {
                            txpd.setText("隐性肥胖型");
                        } else if (resultffjlbean.getData().getContent().getBodyType().equals("8")) {
                            txpd.setText("脂肪过多型");
                        } else if (resultffjlbean.getData().getContent().getBodyType().equals("9")) {
                            txpd.setText("肥胖型");
                        }
                        // Target weight and the suggested weight, fat and muscle adjustments are
                        // copied as returned, with no units or formatting added.
                        mbtz.setText(resultffjlbean.getData().getContent().getStandardWeightKg());
                        tzkz.setText(resultffjlbean.getData().getContent().getSuggAdjustWeightKg());
                        zfkz.setText(resultffjlbean.getData().getContent().getSuggAdjustFatKg());
                        jrkz.setText(resultffjlbean.getData().getContent().getSuggAdjustMuscleKg());
                        // Daily energy consumption and basal metabolism are likewise shown exactly
                        // as the response gives them.
                        mrxhnh.setText(resultffjlbean.getData().getContent().getDailyConsumeKcal());
                        jcnldx.setText(resultffjlbean.getData().getContent().getBasicMetabolizeKcal());
                    }
                }
                // Reached after every branch above, including an empty body, a parse failure and a
                // non-"1" status, so the progress toast is dismissed whenever a response arrives.
                tu.cancel();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // Failures are logged under the tag "error". The progress toast is then cancelled
                // before the network-error message is shown.
                Log.e("error", "==>" + e.toString());
                tu.cancel();
                ToastUtils.showToast(NewJKDAActivity.this, "网络异常，请稍后重试");
            }
        }
        );
        // Adding the request to the queue starts it; the result is handled only through the two
        // listeners above.
        mQueue.add(stringRequest);
    }
}
