package com.ixtafen.integration.support;

public final class R {
    public static final class xml {
        private xml() {
        }

        public static final int integration_network_security_config = 2131951617;
    }
}
