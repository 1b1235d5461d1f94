package com.lorlalia.sdk;

import android.support.annotation.NonNull;

import com.lorlalia.sdk.inner.utils.OaidHelper;

class OaidCallback implements OaidHelper.OaidListener {
        final LorlaLiaChannelApplication application;

        OaidCallback(LorlaLiaChannelApplication application) {
            this.application = application;
        }

        @Override
        public void onOaidGet(@NonNull String oaid) {
            // Writes the static field so LorlaLiaChannelApplication.getOaid() sees the value from any
            // caller.
            LorlaLiaChannelApplication.oaid = oaid;
        }

    }
