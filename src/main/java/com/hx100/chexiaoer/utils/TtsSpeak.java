/*
 * Speaks text aloud through Android's TextToSpeech via a lazily created singleton. The singleton
 * holds pitch, speech rate, locale, a weak Context and an optional finish listener, all set
 * through chainable setters. with(context) must be called before speak, or speak returns without
 * doing anything. Each speak shuts down any previous engine and builds a fresh one, and the text
 * is spoken from that engine's init callback. The engine is shut down again when the utterance
 * finishes or fails.
 */
package com.hx100.chexiaoer.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;

public class TtsSpeak {

    private static TtsSpeak ttsSpeak;
    private        String   TAG                 = "TtsSpeak";
    private        float    pitch               = 0.8f; //音调调节量，大于1则音调提高，反之降低。
    private        float    speechRate          = 1.0f; //语调调节量,值小语音速度慢，反之语音速度快。
    private        Locale   language            = Locale.CHINESE;
    /**
     * Held weakly so the singleton does not keep an Activity alive; once the Context is collected,
     * speak silently returns.
     */
    private        WeakReference<Context> context = null;
    /**
     * Static and replaced on every speak; onDestory nulls it, so only the latest engine is
     * referenced.
     */
    private static TextToSpeech           mSpeech;
    private        ReadFinishListenner    listenner;


    private TtsSpeak() {

    }

    /**
     * Passed to the engine's speak; the utterance id it carries is what makes the engine report
     * start, done and error to the progress listener.
     */
    private HashMap ttsOptions;

    /**
     * Locking on the class keeps two threads from each creating an instance when both see null.
     */
    public static TtsSpeak getInstance() {
        synchronized (TtsSpeak.class) {
            if (ttsSpeak == null) {
                ttsSpeak = new TtsSpeak();
            }
        }
        return ttsSpeak;
    }


    public TtsSpeak setPitch(float pitch) {
        this.pitch = pitch;
        return this;
    }


    public TtsSpeak setSpeechRate(float speechRate) {
        this.speechRate = speechRate;
        return this;
    }


    /**
     * CHINA: 中国
     * CHINESE：中文
     * SIMPLIFIED_CHINESE：简体中文
     * TRADITIONAL_CHINESE：繁体中文
     * ENGLISH：英语
     * JAPANESE：日文
     *
     * @param language
     * @return
     */
    public TtsSpeak setLanfuage(Locale language) {
        this.language = language;
        return this;
    }

    public TtsSpeak with(Context context) {
        this.context = new WeakReference<Context>(context);
        return this;
    }

    /**
     * 停止并释放语音引擎，防止泄露
     */
    private void onDestory() {
        try {
            if (null != mSpeech) {
                mSpeech.stop();
                mSpeech.shutdown();
                mSpeech = null;
            }
        } catch (Exception e) {
        }
    }


    public TtsSpeak setOnReadFinishListenner(ReadFinishListenner listenner) {
        this.listenner = listenner;
        return this;
    }


    public void speak(final String content) {
        if (null == context || null == context.get()) {
            return;
        }
        ttsOptions = new HashMap();
        ttsOptions.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "utterance");
        // Releasing first cuts off any utterance still playing, so a new call replaces the old
        // speech rather than queuing behind it.
        onDestory();//防止之前语音未播放完所以调用onStop结束之前的语音播放
        try {
            mSpeech = new TextToSpeech(context.get(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        //设置朗读语言
                        int result_code = mSpeech.setLanguage(language);
                        if (result_code == TextToSpeech.LANG_MISSING_DATA || result_code == TextToSpeech.LANG_NOT_SUPPORTED) {
                            Log.e(TAG, "onInit: 语言不支持朗读！");
                            return;
                        }

                        // QUEUE_FLUSH drops anything else queued on this engine before speaking
                        // content.
                        mSpeech.speak(content, TextToSpeech.QUEUE_FLUSH, ttsOptions);
                    }

                }
            });

            // Applied right after construction, without waiting for onInit.
            mSpeech.setPitch(pitch);
            mSpeech.setSpeechRate(speechRate);
            //监听语音引擎播放完成
            mSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String s) {

                }

                @Override
                public void onDone(String s) {
                    // The listener is told first and the engine is released afterwards; onError
                    // releases it without calling the listener.
                    if (null != listenner) {
                        listenner.onSpeakFinish();
                    }
                    onDestory(); //播放完成后销毁该引擎
                }

                @Override
                public void onError(String s) {
                    onDestory(); //播放出错后销毁该引擎
                }
            });
        } catch (Exception e) {
        }

    }


    /**
     * Called from onDone once the utterance completes; not called on error.
     */
    public interface ReadFinishListenner {
        void onSpeakFinish();
    }


}
