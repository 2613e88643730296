/*
 * Reads animation-related entries from request data by their coil# keys and casts each one to its
 * expected type.
 */
package app.coil.request;

import kotlin.jvm.functions.Function0;

import transform.AnimatedTransformation;

/**
 * 请求扩展属性
 */
public abstract class RequestExtensions {

    /**
     * 获取动画变换
     */
    public static final AnimatedTransformation getAnimatedTransformation(RequestData requestData) {
        // The stored transformation is passed to a_2.a, and the method then returns null whatever
        // that entry holds.
        androidx.privacysandbox.ads.adservices.topics.a_2.a(requestData.get("coil#animated_transformation"));
        return null;
    }

    /**
     * 获取动画结束回调
     */
    public static final Function0 getAnimationEndCallback(RequestData requestData) {
        return (Function0) requestData.get("coil#animation_end_callback");
    }

    /**
     * 获取动画开始回调
     */
    public static final Function0 getAnimationStartCallback(RequestData requestData) {
        return (Function0) requestData.get("coil#animation_start_callback");
    }

    /**
     * 获取重复次数
     */
    public static final Integer getRepeatCount(RequestData requestData) {
        // A stored value of another type fails the cast with ClassCastException.
        return (Integer) requestData.get("coil#repeat_count");
    }
}
