package com.meltavio.sdk.library.voice;

/**
 * 语音：渠道接口返回的类型，本渠道不提供（返回null）
 */
public class SdkVoiceHandler {
}
