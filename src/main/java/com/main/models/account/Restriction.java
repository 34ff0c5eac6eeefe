/*
 * Realm-stored per-account limits: counters of messages and interests left, restriction states
 * kept as strings, and flags for name, origin, portrait and relation rules. Callers read the
 * states as enums through limitInterest and limitMessage. Each decrement method reads its counter
 * through the getter and writes back through the setter. New objects start with
 * relation_rx_restrict set to true, and every other flag defaults to false.
 */
package com.main.models.account;

import com.main.enums.LimitInterestRestriction;
import com.main.enums.LimitMessageRestriction;

import io.realm.RealmObject;

import lombok.Getter;
import lombok.Setter;

import java.util.Date;

public class Restriction extends RealmObject {
	@Setter
	@Getter
	private int account_id;

	@Setter
	@Getter
	private Integer images_restrict_from;

	/**
	 * Boxed so null can mean no counter is kept; the decrement methods leave null unchanged.
	 */
	@Setter
	@Getter
	private Integer interest_left;

	@Setter
	@Getter
	private String interest_restrict_state;

	@Setter
	@Getter
	private String interest_new_at;

	@Setter
	@Getter
	private Integer message_left;

	@Setter
	@Getter
	private String message_restrict_state;

	@Setter
	@Getter
	private String message_new_at;

	@Getter
	@Setter
	private Date name_allow_edit_on;

	/**
	 * These flags get only Lombok setters; their getters are written by hand below.
	 */
	@Setter
	private boolean name_disallow_edit;

	@Setter
	private boolean name_in_review;

	@Getter
	@Setter
	private String name_temp;

	@Setter
	private boolean origin_disallow_edit;

	@Setter
	private boolean portrait_required;

	@Setter
	private boolean relation_rx_restrict;

	/**
	 * Only relation_rx_restrict is switched on here; the remaining booleans keep Java's false
	 * default.
	 */
	public Restriction() {
		this.setRelation_rx_restrict(true);
	}

	// Boolean getters keep the "get" prefix instead of Lombok's "is"
	public final boolean getName_disallow_edit() {
		return name_disallow_edit;
	}

	public final boolean getName_in_review() {
		return name_in_review;
	}

	public final boolean getOrigin_disallow_edit() {
		return origin_disallow_edit;
	}

	public final boolean getPortrait_required() {
		return portrait_required;
	}

	public final boolean getRelation_rx_restrict() {
		return relation_rx_restrict;
	}

	/**
	 * The state stays a plain string for Realm and is converted on each call by the enum's
	 * companion from method.
	 */
	public final LimitInterestRestriction limitInterest() {
		return LimitInterestRestriction.Companion.from(getInterest_restrict_state());
	}

	public final LimitMessageRestriction limitMessage() {
		return LimitMessageRestriction.Companion.from(getMessage_restrict_state());
	}

	/**
	 * Null passes through as null, and there is no floor: a count of 3 becomes 2, and 0 becomes
	 * -1.
	 */
	public final void decrementMessageLeft() {
		Integer left = getMessage_left();
		setMessage_left(left != null ? left - 1 : null);
	}

	/**
	 * Same rule for interests: null stays null and each call subtracts exactly one.
	 */
	public final void decrementInterestLeft() {
		Integer left = getInterest_left();
		setInterest_left(left != null ? left - 1 : null);
	}
}
