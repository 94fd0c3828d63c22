/*
 * Callback interface with one method; each implementer decides what reload does.
 */
package com.example.christhu.model.Api.taken;

public interface reload {
    void reload();
}
