// Stand-in for the animation renderer's result listener (Lottie): hears the result of a load.
package com.airbnb.lottie;

public interface LottieListener<T> {
    void onResult(T result);
}
