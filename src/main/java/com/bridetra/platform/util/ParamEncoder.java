package com.bridetra.platform.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The public parameters as the platform's H5 pages take them: URL-safe Base64 of the UTF-8 JSON.
 */
public class ParamEncoder {
    public String encode(String params) {
        // URL_SAFE uses '-' and '_' in place of '+' and '/'. NO_WRAP keeps the result on one line.
        return Base64.encodeToString(params.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
