/*
 * Callback for a tapped meet card, given its index and card.
 */
package com.dranomex.leader.parkzoo.fragments;

import com.dranomex.leader.parkzoo.providers.MeetCard;

public interface OnItemActionListener {
    void onActionTapCard(int index, MeetCard meetCard);
}
