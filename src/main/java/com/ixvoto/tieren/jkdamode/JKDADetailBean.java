/*
 * Models the report of one body test as nested objects: the reply holds a status and a Data block,
 * Data holds the test time and a Content block, and Content holds the person's profile, summary
 * figures and per-segment values as strings, plus measured indicators as Item objects. Every field
 * is private with only a getter and nothing here assigns them, so each stays null unless filled
 * reflectively, for example by a JSON parser, and stays null whenever the reply lacks its key.
 */
package com.ixvoto.tieren.jkdamode;

/**
 * 体测报告详情. status: 1 成功
 */
public class JKDADetailBean {

    /**
     * Kept as a string, so a success check must compare the text "1", not an int.
     */
    private String status;
    private Data data;

    public String getStatus() { return status; }
    public Data getData() { return data; }

    /**
     * Static nested, so it can be created without an outer JKDADetailBean instance.
     */
    public static class Data {
        private String createTime; //检测时间
        private Content content;

        public String getCreateTime() { return createTime; }
        public Content getContent() { return content; }
    }

    /**
     * 检测结果. sex: 0 男, 1 女; bodyType: 1..9 体型
     */
    public static class Content {
        /**
         * Profile and summary values are strings even when numeric, so callers must parse them and
         * handle null or non-numeric text.
         */
        private String name;
        private String sex;
        private String age;
        private String heightCm;
        private String weightKg;
        private String standardWeightKg;
        private String address;
        private String bloodPressureLevel;
        private String score;
        private String totalScore;
        private String physiologicalAge;
        private String physiologicalMsg;
        private String stepsTimeSecs;
        private String stepsActionTimes;
        /**
         * The three step heart-rate values are separate fields indexed 0 to 2 rather than a list.
         */
        private String stepsHeartRate0;
        private String stepsHeartRate1;
        private String stepsHeartRate2;
        /**
         * Fat and muscle come as ten separate strings, five per kind, both in the same order: left
         * arm, right arm, torso, left leg, right leg.
         */
        private String ltArmFatKg;
        private String rtArmFatKg;
        private String torsoFatKg;
        private String ltLegFatKg;
        private String rtLegFatKg;
        private String ltArmMuscleKg;
        private String rtArmMuscleKg;
        private String torsoMuscleKg;
        private String ltLegMuscleKg;
        private String rtLegMuscleKg;
        /**
         * Kept as text; the 1 to 9 range in the class comment is not checked here.
         */
        private String bodyType;
        private String suggAdjustWeightKg;
        private String suggAdjustFatKg;
        private String suggAdjustMuscleKg;
        private String dailyConsumeKcal;
        private String basicMetabolizeKcal;
        /**
         * From here on each indicator is an Item carrying value, evaluation, level and standard
         * range instead of a bare string.
         */
        private Item waterContent;
        private Item proteinContent;
        private Item mineralSaltContent;
        private Item fatContent;
        /**
         * Unlike the other fields this name is in capitals; a parser that matches keys to field
         * names needs the reply key to be BMI exactly.
         */
        private Item BMI;
        private Item bodyFatRate;
        private Item reactionTime;
        private Item gripPowerKg;
        private Item sitAndReachCms;
        private Item singleStandTime;
        private Item upAndDown;
        private Item verticalJumpHigh;
        private Item vitalCapacity;
        private Item stepIndex;
        private Item diastolicPressure;
        private Item systolicPressure;
        private Item peaceHeartRate;

        public String getName() { return name; }
        public String getSex() { return sex; }
        public String getAge() { return age; }
        public String getHeightCm() { return heightCm; }
        public String getWeightKg() { return weightKg; }
        public String getStandardWeightKg() { return standardWeightKg; }
        public String getAddress() { return address; }
        public String getBloodPressureLevel() { return bloodPressureLevel; }
        public String getScore() { return score; }
        public String getTotalScore() { return totalScore; }
        public String getPhysiologicalAge() { return physiologicalAge; }
        public String getPhysiologicalMsg() { return physiologicalMsg; }
        public String getStepsTimeSecs() { return stepsTimeSecs; }
        public String getStepsActionTimes() { return stepsActionTimes; }
        public String getStepsHeartRate0() { return stepsHeartRate0; }
        public String getStepsHeartRate1() { return stepsHeartRate1; }
        public String getStepsHeartRate2() { return stepsHeartRate2; }
        public String getLtArmFatKg() { return ltArmFatKg; }
        public String getRtArmFatKg() { return rtArmFatKg; }
        public String getTorsoFatKg() { return torsoFatKg; }
        public String getLtLegFatKg() { return ltLegFatKg; }
        public String getRtLegFatKg() { return rtLegFatKg; }
        public String getLtArmMuscleKg() { return ltArmMuscleKg; }
        public String getRtArmMuscleKg() { return rtArmMuscleKg; }
        public String getTorsoMuscleKg() { return torsoMuscleKg; }
        public String getLtLegMuscleKg() { return ltLegMuscleKg; }
        public String getRtLegMuscleKg() { return rtLegMuscleKg; }
        public String getBodyType() { return bodyType; }
        public String getSuggAdjustWeightKg() { return suggAdjustWeightKg; }
        public String getSuggAdjustFatKg() { return suggAdjustFatKg; }
        public String getSuggAdjustMuscleKg() { return suggAdjustMuscleKg; }
        public String getDailyConsumeKcal() { return dailyConsumeKcal; }
        public String getBasicMetabolizeKcal() { return basicMetabolizeKcal; }
        public Item getWaterContent() { return waterContent; }
        public Item getProteinContent() { return proteinContent; }
        public Item getMineralSaltContent() { return mineralSaltContent; }
        public Item getFatContent() { return fatContent; }
        public Item getBMI() { return BMI; }
        public Item getBodyFatRate() { return bodyFatRate; }
        public Item getReactionTime() { return reactionTime; }
        public Item getGripPowerKg() { return gripPowerKg; }
        public Item getSitAndReachCms() { return sitAndReachCms; }
        public Item getSingleStandTime() { return singleStandTime; }
        public Item getUpAndDown() { return upAndDown; }
        public Item getVerticalJumpHigh() { return verticalJumpHigh; }
        public Item getVitalCapacity() { return vitalCapacity; }
        public Item getStepIndex() { return stepIndex; }
        public Item getDiastolicPressure() { return diastolicPressure; }
        public Item getSystolicPressure() { return systolicPressure; }
        public Item getPeaceHeartRate() { return peaceHeartRate; }
    }

    /**
     * 一项测量: 测量值, 评估, 评分, 标准范围
     */
    public static class Item {
        /**
         * All five parts are text, so comparing value against minStandardVal and maxStandardVal
         * needs all three parsed first, and a missing bound stays null.
         */
        private String value;
        private String evaluate;
        private String level;
        private String minStandardVal;
        private String maxStandardVal;

        public String getValue() { return value; }
        public String getEvaluate() { return evaluate; }
        public String getLevel() { return level; }
        public String getMinStandardVal() { return minStandardVal; }
        public String getMaxStandardVal() { return maxStandardVal; }
    }
}
