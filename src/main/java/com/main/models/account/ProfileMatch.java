/*
 * Realm-stored model that keeps one account's profile answers for matching. Single-choice answers
 * are plain strings and multi-choice answers are string lists. Three int counters and a link to an
 * Area object for origin sit alongside them. composite_key identifies the stored object;
 * everything else is data reached only through the Lombok accessors.
 */
package com.main.models.account;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import lombok.Getter;
import lombok.Setter;

import org.jetbrains.annotations.NotNull;

public class ProfileMatch extends RealmObject {
	@Getter
	@Setter
	private long account_id;

	/**
	 * The multi-value answers in this and the other list fields are RealmLists, so they can be
	 * stored and queried together with the object.
	 */
	@Getter
	@Setter
	private RealmList<String> ask;

	@Getter
	@Setter
	@PrimaryKey
	@NotNull
	private String composite_key = "";

	@Getter
	@Setter
	private RealmList<String> dislike;

	/**
	 * These three counters are primitive ints, so an unset value reads as 0 rather than null.
	 */
	@Getter
	@Setter
	private int distribution_negative;

	@Getter
	@Setter
	private int distribution_positive;

	@Getter
	@Setter
	private int distribution_unknown;

	@Getter
	@Setter
	private String drinking;

	@Getter
	@Setter
	private String eating_habits;

	@Getter
	@Setter
	private String education;

	@Getter
	@Setter
	private String exercise_habits;

	@Getter
	@Setter
	private String family_values;

	@Getter
	@Setter
	private RealmList<String> food;

	@Getter
	@Setter
	private String have_kids;

	@Getter
	@Setter
	private String height;

	/**
	 * The boxed Integer lets this numeric height be null while the text height field holds a
	 * value, or the other way round.
	 */
	@Getter
	@Setter
	private Integer height_numeric;

	@Getter
	@Setter
	private String hijab;

	@Getter
	@Setter
	private RealmList<String> hobby;

	@Getter
	@Setter
	private RealmList<String> languages;

	@Getter
	@Setter
	private RealmList<String> movies;

	@Getter
	@Setter
	private RealmList<String> music;

	/**
	 * Origin is a link to a separate Area Realm object, not a copied string.
	 */
	@Getter
	@Setter
	private Area origin;

	@Getter
	@Setter
	private RealmList<String> personality;

	@Getter
	@Setter
	private String pets;

	@Getter
	@Setter
	private String polygamy_opinion;

	@Getter
	@Setter
	private String relationship;

	@Getter
	@Setter
	private String relocate;

	@Getter
	@Setter
	private String sector;

	@Getter
	@Setter
	private String seeking;

	@Getter
	@Setter
	private String smoking;

	@Getter
	@Setter
	private RealmList<String> sports;

	@Getter
	@Setter
	private String want_kids;

	@Getter
	@Setter
	private String zodiac;
}
