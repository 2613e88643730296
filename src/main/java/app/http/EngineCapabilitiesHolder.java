/*
 * Holds a private EngineCapabilities attribute key, which its getter exposes, and a private
 * one-element capability set built from f_2.d.
 */
package app.http;

import attributes.AttributeKey;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Holder for engine capabilities.
 */
public abstract class EngineCapabilitiesHolder {
    
    private static final AttributeKey engineCapabilitiesKey = new AttributeKey(
            "EngineCapabilities"
    );
    
    private static final Set capabilities = SetsKt.setOf(io.ktor.client.plugins.f_2.d);
    
    public static final AttributeKey getEngineCapabilitiesKey() {
        return engineCapabilitiesKey;
    }
}
