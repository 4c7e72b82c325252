/*
 * Static helpers for the sport message-push path: unit conversions for steps, distance, speed and
 * calories, plus hex encoding of exercise data into fixed-width strings. getExerciseRecordData and
 * getExerciseRealtimeData build their payloads from a SportLocationEvent through the numToHex
 * helpers. The record payload also uses getTimeHex, which relies on getStampTime. It also reads
 * heart-rate values from static fields of SportDpsParse, so it reflects whatever those hold at
 * call time. getDpToDpCode maps a dp id to its code using the home plugin's device data.
 */
package com.calverex.smart.messagepush.utils;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.messagepush.api.bean.SportLocationEvent;
import com.calverex.smart.messagepush.impl.ExerciseType;
import com.calverex.smart.messagepush.sport.SportDpsParse;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class SportUtils {

    /**
     * 获取dp点对应的dpCode
     *
     * @param devId 设备id
     * @param dp    dp点
     * @return dpCode
     */
    public static String getDpToDpCode(String devId, String dp) {
        // Null when no home plugin service is registered; the device lookup below calls
        // getDataInstance again rather than reusing this value.
        IThingHomeDataManager mDataInstance = getDataInstance();
        if (mDataInstance == null) {
            L.w("MessagePush_TAG", "getDataInstance is null");
            return null;
        }
        DeviceBean deviceBean = getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            ProductBean.SchemaInfo schemaInfo = deviceBean.getProductBean().getSchemaInfo();
            if (schemaInfo == null) {
                L.w("MessagePush_TAG", "schemaInfo is null");
                return null;
            }
            Map<String, SchemaBean> schemaMap = schemaInfo.getSchemaMap();
            // Linear scan over the product schema, comparing each schema id with dp; the first
            // match wins, and no match falls through to null, as does an unknown device.
            for (Map.Entry<String, SchemaBean> stringSchemaBeanEntry : schemaMap.entrySet()) {
                SchemaBean schemaBean = stringSchemaBeanEntry.getValue();
                if (schemaBean.id.equals(dp)) {
                    return schemaBean.code;
                }
            }
        }
        return null;
    }

    /**
     * 获取IThingHomeDataManager
     */
    public static IThingHomeDataManager getDataInstance() {
        // The plugin is looked up again on every call; null when no IThingHomePlugin service is
        // available.
        IThingHomePlugin plugin = PluginManager.service(IThingHomePlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getDataInstance();
    }

    /**
     * 计算步数
     *
     * @param distance 与App端距离（米）
     * @param height   用户身高（cm）
     * @return 步数
     */
    public static int getStepCount(int distance, int height) {
        // Zero in either argument yields 0, which also keeps the height divisor from being zero.
        if (distance == 0 || height == 0) {
            return 0;
        }
        // Integer arithmetic truncates: 100 m at 170 cm gives 30000 / 170 = 176 steps.
        return distance * 300 / height;
    }

    /**
     * 步数换算成距离：步数×身高÷300，四舍五入
     *
     * @param step     步数
     * @param cmheight 身高（cm）
     * @return 距离
     */
    public static int getStepToDistance(int step, int cmheight) {
        if (step == 0 || cmheight == 0) {
            return 0;
        }
        // The float goes through its decimal string, so HALF_UP acts on the printed value: 1000
        // steps at 170 cm is 566.6667, rounded to 567.
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(step * (float) cmheight / 300));
        return bigDecimal.setScale(0, RoundingMode.HALF_UP).toBigInteger().intValue();
    }

    /**
     * @param distance 与App端距离（米）
     * @param height   用户身高（cm）
     * @param bodyReferenceWeight 体重（kg）
     * @return Burn calories, unit: kcal, interface rounds down
     */
    public static int getCalorie(int distance, int height, float bodyReferenceWeight) {
        // Only distance is checked; a zero height or weight gives 0 through the product instead.
        if (distance == 0) {
            return 0;
        }
        float stepDistance;
        double speed = 4.5;
        // distance * height is multiplied as int before the float division. Example: 1000 m, 170
        // cm and 60 kg give 212.5, then 4.5 * 212.5 * 60 / 1800 = 31.875, truncated to 31.
        stepDistance = distance * height / 800f;
        double calorie = speed * stepDistance * bodyReferenceWeight / 1800.0;
        return Double.valueOf(calorie).intValue();
    }

    /**
     * 数字转为8位十六进制字符串
     */
    public static String numToHex8(int b) {
        // Negative values print as two's complement, so -1 gives ffffffff.
        return String.format("%08x", b);
    }

    /**
     * 数字转为4位十六进制字符串
     */
    public static String numToHex4(int b) {
        return String.format("%04x", b);
    }


    /**
     * 数字转为2位十六进制字符串
     */
    public static String numToHex2(int b) {
        // The width is only a minimum: fixed two-character output holds for 0 to 255 only, and 300
        // gives 12c, which would shift every later field of a concatenated payload.
        return String.format("%02x", b);
    }

    /**
     * 获取里程，最大500，保留3位小数，四舍五入
     *
     * @param meters
     * @return km
     */
    public static double getMileage(int meters) {
        // Converts meters to km and caps at 500 before rounding: 12345 m gives 12.345, and 600000
        // m gives 500.
        double km = meters / 1000D;
        if (km > 500) return 500;
        return new BigDecimal(km).setScale(3, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 获取速度，最大300，保留2位小数，四舍五入
     *
     * @param meters
     * @param timeOffset
     * @return km/h
     */
    public static double getRate(int meters, long timeOffset) {
        if (meters == 0) return 0D;

        // The formula yields km/h when timeOffset is in seconds: 1000 m over 600 gives 6.0. A zero
        // timeOffset with non-zero meters makes km Infinity, which the cap turns into 300.
        double km = (meters / (double) timeOffset * 3600D) / 1000D;
        if (km > 300) return 300;

        return new BigDecimal(km).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 计算骑行卡路里，体重为0时按55计算，向下取整
     *
     * @param rate
     * @param bodyReferenceWeight
     * @param timeOffset 运动时间
     * @return Burn calories, unit: kcal, interface rounds down
     */
    public static int getRideCalorie(double rate, float bodyReferenceWeight, long timeOffset) {
        if (rate == 0 || timeOffset == 0) {
            return 0;
        }
        // A weight of 0 is replaced by 55 kg.
        if (bodyReferenceWeight == 0) {
            bodyReferenceWeight = 55;
        }

        // timeOffset is divided by 1000, 60 and 60 to get hours, so it is read as milliseconds: 20
        // km/h, 60 kg and 3600000 give 20 * 60 * 1.05 * 1 = 1260.
        double calorie = rate * bodyReferenceWeight * 1.05 * (timeOffset / 1000.0 / 60.0 / 60.0);
        // FLOOR rounds toward negative infinity, so 1259.9 becomes 1259.
        return new BigDecimal(calorie).setScale(0, RoundingMode.FLOOR).toBigInteger().intValue();

    }

    /**
     * 获取运动记录raw数据
     * 运动类型、开始时间、时长、距离、卡路里、步数、最大/平均/最小心率、是否保存、结束时间，末尾补零
     *
     * @param event
     * @param resultTime
     * @return String
     */
    public static String getExerciseRecordData(SportLocationEvent event,long resultTime) {
        // A null event, an empty exerciseType or a type that ExerciseType cannot map all produce
        // null instead of a payload.
        if (event == null) {
            return null;
        }
        if (TextUtils.isEmpty(event.exerciseType)){
            L.e("MessagePush_TAG", "exerciseType is null");
            return null;
        }
        ExerciseType exerciseType = ExerciseType.getTypeByForPanel(event.exerciseType);
        if (exerciseType == null){
            L.e("MessagePush_TAG", "not support exerciseType:"+event.exerciseType);
            return null;
        }

        //运动类型
        String exerciseTypeStr = numToHex2(exerciseType.getType());
        //运动开始时间
        String exerciseTime = getTimeHex(event.startTime);
        //运动持续时长 //s
        String duration = numToHex8((int)event.locationTime/1000);
        // Mileage in km is sent as meters, so 2.5 becomes 2500, written 000009c4; in the duration
        // line above, the int cast binds before /1000, so locationTime is narrowed before it
        // becomes seconds.
        String mileage = numToHex8((int) (event.mileage * 1000));
        // Calories are scaled by 1000, so 31 kcal is sent as 31000.
        String kcal = numToHex8((event.calorie * 1000));
        String step = numToHex8(event.step);

        // Heart rates come from static fields of SportDpsParse, not from the event, and are
        // whatever those fields hold at this moment.
        String maxRate = numToHex2(SportDpsParse.maxRate);
        String avgRate = numToHex2(SportDpsParse.avgRate);
        String minRate = numToHex2(SportDpsParse.minRate);

        //是否保存运动轨迹数据， 0：未保存   1:保存
        String isSave ="01";
        //00,00,00,00,00,00 时分秒stamp
        String time = getTimeHex(resultTime);

        StringBuilder raw = new StringBuilder();
        // Layout in bytes: type 1, start time 6, duration 4, mileage 4, calories 4, steps 4, max,
        // avg and min rate 1 each, save flag 1, end time 6, then 13 zero bytes, which is 92 hex
        // characters when every field fits its width.
        raw.append(exerciseTypeStr)
                .append(exerciseTime)
                .append(duration)
                .append(mileage)
                .append(kcal)
                .append(step)
                .append(maxRate)
                .append(avgRate)
                .append(minRate)
                .append(isSave)
                .append(time)
                .append("00000000000000000000000000");
        L.i("MessagePush_TAG", "exercise_record_raw: "+raw);

        return raw.toString();
    }

    /**
     * 将时间戳按yyMMddHHmmss各字段转为十六进制
     * @param timeStamp
     * @return
     */
    private static String getTimeHex(long timeStamp){
        String stampTime = getStampTime(timeStamp);
        L.i("MessagePush_TAG", "getStampTime:" + stampTime);
        // A formatted string shorter than 12 characters yields six zero bytes in place of a time.
        if (stampTime.length()<12){
            return "000000000000";
        }
        // Each two-digit decimal field becomes one byte whose value is that number, so a minute of
        // 45 is written as 2d, not 45.
        int year = Integer.parseInt(stampTime.substring(0, 2));
        int mouth = Integer.parseInt(stampTime.substring(2, 4));
        int day = Integer.parseInt(stampTime.substring(4, 6));
        int hour = Integer.parseInt(stampTime.substring(6, 8));
        int minute = Integer.parseInt(stampTime.substring(8, 10));
        int second = Integer.parseInt(stampTime.substring(10, 12));
        if (second > 60) second = 59;
        StringBuilder str = new StringBuilder();
        str.append(numToHex2(year));
        str.append(numToHex2(mouth));
        str.append(numToHex2(day));
        str.append(numToHex2(hour));
        str.append(numToHex2(minute));
        str.append(numToHex2(second));
        return str.toString();
    }

    /**
     * 获取时间戳(yyMMddHHmmss)
     *
     * @param date 时间
     * @return yyMMddHHmmss格式化后的日期
     */
    public static String getStampTime(long date) {
        // Formats with the default locale and time zone, so the same instant can encode
        // differently on devices set to other zones.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
        Date mDate = new Date(date);
        return sdf.format(mDate);
    }

    /**
     * 获取运动实时数据
     * 时长(秒)、步数、距离*1000、卡路里*1000、配速*100、速度*100
     * @param event
     * @return
     */
    public static String getExerciseRealtimeData(SportLocationEvent event){
        //真实运动时长 单位秒
        int sportTime = Long.valueOf(event.locationTime / 1000).intValue();
        //步数
        int step = Double.valueOf(event.step).intValue();
        // event is used without a null check, so callers must pass a non-null event;
        // Double.valueOf(...).intValue truncates each scaled value toward zero.
        String stepStr = numToHex8(step);
        //运动距离
        int mileage = Double.valueOf(event.mileage * 1000).intValue();
        String mileageStr = numToHex8(mileage);
        //卡路里
        int kcal = Double.valueOf(event.calorie).intValue();
        // Scaled by 1000 as in the record payload, so 31 kcal is sent as 00007918.
        String kcalStr = numToHex8((kcal * 1000));
        //速度
        int rate = Double.valueOf(event.rate * 100).intValue();
        // Rate and pace are sent as hundredths in four hex digits: 12.34 gives 1234, written 04d2;
        // values above 655.35 no longer fit in four characters.
        String rateStr = numToHex4(rate);
        //配速
        int pace = Double.valueOf(event.pace * 100).intValue();
        String paceStr = numToHex4(pace);

        StringBuilder  publicDpData = new StringBuilder();
        // Order is time, steps, mileage, calories, pace, then rate, so pace comes before rate; the
        // result is 40 hex characters when all fields fit.
        publicDpData.append(numToHex8(sportTime))
                .append(stepStr)
                .append(mileageStr)
                .append(kcalStr)
                .append(paceStr)
                .append(rateStr);

        L.i("MessagePush_TAG", "publicDpData:" + publicDpData);
        return publicDpData.toString();
    }

}
