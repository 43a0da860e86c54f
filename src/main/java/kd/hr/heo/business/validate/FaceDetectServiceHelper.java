/*
 * Sends an image URL to the face detection endpoint of the cloud API through
 * HRKDCloudAPIServiceHelper.doPost, with the URL as the only request parameter under image_url,
 * and returns the response map as received.
 */
package kd.hr.heo.business.validate;

import java.util.HashMap;
import java.util.Map;

import kd.hr.hbp.business.servicehelper.HRKDCloudAPIServiceHelper;

/**
 * 人脸检测
 */
public class FaceDetectServiceHelper {
    /**
     * 人脸识别api
     */
    private static final String API_FACEDETECT = "/face/detect";

    /**
     * 获取人脸识别接口
     * @param image_url file url地址
     * @return 返回识别结果
     */
    public static Map<String,Object> getFaceDetectByUrl(String image_url){
        Map<String,String> map = new HashMap<>();
        map.put("image_url",image_url);

        Map<String, Object> dataMap = HRKDCloudAPIServiceHelper.doPost(API_FACEDETECT,map);
        return dataMap;
    }
}
