package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.ConfiguredPlace;

import java.util.Collections;

/**
 * Stand-in for the Baidu search SDK's suggestion search. A keyword that is part of the configured
 * place's address (see ConfiguredPlace), in that place's city or with no city given, is answered
 * with that one place; anything else with "no result". The answer comes on the main thread, unless
 * the search was destroyed.
 */
public class SuggestionSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(final SuggestionSearchOption option) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                ConfiguredPlace place = ConfiguredPlace.get();
                boolean found = place.matches(option.keyword)
                        && (option.city == null || option.city.isEmpty() || place.city.contains(option.city) || option.city.contains(place.city));
                listener.onGetSuggestionResult(new SuggestionResult(found
                        ? Collections.singletonList(new SuggestionResult.SuggestionInfo(place.address(), place.city, place.district, place.position()))
                        : null));
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
