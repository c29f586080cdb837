/*
 * Binds each game card to a row. A view holder is made once per inflated row and stored as its
 * tag; each call rewrites the five text fields from the card at this position. The long-press
 * listeners on the number and the password are replaced on each bind, so a recycled row acts on
 * the card it now shows, not the one it was first made for.
 */
package com.bridetra.platform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bridetra.platform.model.CardInfo;

import java.util.List;

/**
 * The user's game cards; a long press copies a card's number or its password.
 */
public class CardAdapter extends UserListAdapter<CardInfo> {

    public CardAdapter(Context context, List<CardInfo> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        CardViewHolder holder;
        if (row == null) {
            row = inflate("dk_user_card_item", parent);
            holder = new CardViewHolder(this);
            holder.title = find(row, "dk_card_title");
            holder.number = find(row, "dk_card_number");
            holder.time = find(row, "dk_card_time");
            holder.state = find(row, "dk_card_state");
            holder.value = find(row, "dk_card_password");
            row.setTag(holder);
        } else {
            // A recycled row already carries its holder, so ids are looked up only once per
            // inflated row.
            holder = (CardViewHolder) row.getTag();
        }
        CardInfo card = items.get(position);
        holder.title.setText(card.getTitle());
        holder.number.setText(card.getCardNumber());
        holder.time.setText(card.getTime());
        holder.state.setText(card.getState());
        holder.value.setText(card.getPassword());
        holder.number.setOnLongClickListener(new CardNumberLongClickListener(this, position));
        holder.value.setOnLongClickListener(new PasswordLongClickListener(this, position));
        return row;
    }
}
