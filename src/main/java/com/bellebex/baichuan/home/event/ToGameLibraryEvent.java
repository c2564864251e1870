/*
 * Carries no data, so receivers react to its type alone.
 */
package com.bellebex.baichuan.home.event;

public class ToGameLibraryEvent {

    public ToGameLibraryEvent() {
    }
}
