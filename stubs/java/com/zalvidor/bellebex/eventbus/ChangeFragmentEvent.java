// Stand-in for the game client's EventBus event asking the host to switch to another screen
// layout.
package com.zalvidor.bellebex.eventbus;

import com.zalvidor.bellebex.constants.Constants;

public class ChangeFragmentEvent {

    public final Constants.LayoutType layoutType;

    public ChangeFragmentEvent(Constants.LayoutType layoutType) {
        this.layoutType = layoutType;
    }
}
