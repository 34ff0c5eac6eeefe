/*
 * Holds one account's profile as a Realm object that can also be sent through an Android Parcel:
 * an account id, an age as text and as a number, many single text attributes, a nullable numeric
 * height and nine string lists such as hobbies and music. Outside the realmGet$/realmSet$ pairs,
 * no code touches the fields; the public getters and setters, equals, hashCode and the parcel code
 * all go through those pairs. writeToParcel and Creator.createFromParcel share one field order
 * that must stay in step. getInterestsMatch compares this profile's lists against the profile of
 * the user held by UserStore and tags each shared entry with its category.
 */
package com.main.models.account;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import com.main.apis.models.AccountModel;
import com.main.apis.models.ProfileModel;
import com.main.apis.models.UserModel;
import com.main.extensions.kotlin.collections.ListExtKt;
import com.main.stores.UserStore;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_main_models_account_ProfileRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Implementing the Realm proxy interface is what makes the realmGet$/realmSet$ methods below
 * overrides. They are public and not final, so a RealmObjectProxy subclass can replace them
 * without changing any caller.
 */
public class Profile extends RealmObject implements Parcelable, com_main_models_account_ProfileRealmProxyInterface {

    public static final String API_RESOURCE_NAME = "profile";

    /**
     * Built with a null marker. The public Companion(DefaultConstructorMarker) constructor only delegates to the
     * private one, so the argument is never read.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Android finds a Parcelable's factory through a static field with exactly this name; it
     * rebuilds instances with Creator.createFromParcel.
     */
    public static final Parcelable.Creator<Profile> CREATOR = new Profile.Creator();

    /**
     * A primitive long, so an unset id is 0 rather than null. equals compares it first and
     * hashCode starts from it.
     */
    private long account_id;

    private String age;
    /**
     * A primitive, so it reads 0 when unset. Unlike the text age, it is mixed into hashCode.
     */
    private int age_numeric;
    private String relationship;
    private String sector;
    private String education;
    private String family_values;
    private String hijab;
    private String smoking;
    private String drinking;
    private String eating_habits;
    private String exercise_habits;
    private String pets;
    private String want_kids;
    private String relocate;
    private String zodiac;
    private String have_kids;
    private String polygamy_opinion;
    /**
     * A boxed Integer, so unlike age_numeric it can hold null. The parcel code uses writeValue and
     * readValue so that null stays distinct from 0.
     */
    private Integer height_numeric;
    private String height;
    private String seeking;

    /**
     * These nine lists start null, and every reader here allows for that: equals through
     * Intrinsics.areEqual, hashCode by adding 0, getInterestsMatch by skipping the category, and
     * the parcel code by writing and reading back a null list.
     */
    private RealmList<String> hobby;
    private RealmList<String> personality;
    private RealmList<String> languages;
    private RealmList<String> dislike;
    private RealmList<String> food;
    private RealmList<String> music;
    private RealmList<String> movies;
    private RealmList<String> sports;
    private RealmList<String> ask;

    /**
     * Calls super(), then calls realm$injectObjectContext() when this instance is also a
     * RealmObjectProxy, before any field is assigned. Age starts as an empty string, so a new
     * Profile has a non-null age, while every other reference field, including all the lists,
     * starts null.
     */
    public Profile() {
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$age("");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test accepts any Profile subclass, so a RealmObjectProxy subclass
        // instance can compare equal to a plain Profile holding the same values.
        if (!(o instanceof Profile)) {
            return false;
        }
        Profile other = (Profile) o;
        // Checks all 30 fields through their realmGet$ accessors. Intrinsics.areEqual treats two
        // nulls as equal and otherwise calls equals on the first value, so each list is compared
        // with its own equals.
        return realmGet$account_id() == other.realmGet$account_id()
                && Intrinsics.areEqual(realmGet$age(), other.realmGet$age())
                && realmGet$age_numeric() == other.realmGet$age_numeric()
                && Intrinsics.areEqual(realmGet$seeking(), other.realmGet$seeking())
                && Intrinsics.areEqual(realmGet$personality(), other.realmGet$personality())
                && Intrinsics.areEqual(realmGet$dislike(), other.realmGet$dislike())
                && Intrinsics.areEqual(realmGet$ask(), other.realmGet$ask())
                && Intrinsics.areEqual(realmGet$relationship(), other.realmGet$relationship())
                && Intrinsics.areEqual(realmGet$have_kids(), other.realmGet$have_kids())
                && Intrinsics.areEqual(realmGet$height(), other.realmGet$height())
                && Intrinsics.areEqual(realmGet$height_numeric(), other.realmGet$height_numeric())
                && Intrinsics.areEqual(realmGet$sector(), other.realmGet$sector())
                && Intrinsics.areEqual(realmGet$education(), other.realmGet$education())
                && Intrinsics.areEqual(realmGet$zodiac(), other.realmGet$zodiac())
                && Intrinsics.areEqual(realmGet$languages(), other.realmGet$languages())
                && Intrinsics.areEqual(realmGet$family_values(), other.realmGet$family_values())
                && Intrinsics.areEqual(realmGet$relocate(), other.realmGet$relocate())
                && Intrinsics.areEqual(realmGet$polygamy_opinion(), other.realmGet$polygamy_opinion())
                && Intrinsics.areEqual(realmGet$hijab(), other.realmGet$hijab())
                && Intrinsics.areEqual(realmGet$smoking(), other.realmGet$smoking())
                && Intrinsics.areEqual(realmGet$drinking(), other.realmGet$drinking())
                && Intrinsics.areEqual(realmGet$eating_habits(), other.realmGet$eating_habits())
                && Intrinsics.areEqual(realmGet$exercise_habits(), other.realmGet$exercise_habits())
                && Intrinsics.areEqual(realmGet$pets(), other.realmGet$pets())
                && Intrinsics.areEqual(realmGet$want_kids(), other.realmGet$want_kids())
                && Intrinsics.areEqual(realmGet$hobby(), other.realmGet$hobby())
                && Intrinsics.areEqual(realmGet$food(), other.realmGet$food())
                && Intrinsics.areEqual(realmGet$music(), other.realmGet$music())
                && Intrinsics.areEqual(realmGet$movies(), other.realmGet$movies())
                && Intrinsics.areEqual(realmGet$sports(), other.realmGet$sports());
    }

    // Interests shared with the current user's profile, as (category, value) pairs.
    public final ArrayList<Pair> getInterestsMatch() {
        // Returns null, not an empty list, when UserStore has no user, the user has no account or
        // the account has no profile. Callers must tell that apart from an empty list, which means
        // the two profiles share nothing.
        UserModel user = UserStore.Companion.getInstance().getUser();
        if (user == null) {
            return null;
        }
        AccountModel account = user.getAccount();
        if (account == null) {
            return null;
        }
        ProfileModel profile = account.getProfile();
        if (profile == null) {
            return null;
        }

        // Categories are appended in a fixed order: hobby, food, music, movies, sports. Each tag
        // string equals the name of its field here, and it is the only thing that tells categories
        // apart in the result.
        ArrayList<Pair> interestsMatch = new ArrayList<>();

        List<String> profileHobbyList = profile.getHobby();
        // A category is skipped when either side's list is null, so a missing list adds no pairs
        // instead of failing.
        if (profileHobbyList != null) {
            RealmList hobbyList = realmGet$hobby();
            if (hobbyList != null) {
                // The first argument is this profile's list and the second is the current user's.
                // The count from CollectionsKt.collectionSizeOrDefault(..., 10) is used only as the initial capacity of the
                // buffer.
                Iterable commonHobbies = CollectionsKt.intersect(hobbyList, profileHobbyList);
                // Worked case: this profile's hobbies [chess, chess, golf] and the user's [golf,
                // chess, tennis] intersect to the set {chess, golf}, in this profile's order. Two
                // pairs are added, (hobby, chess) and (hobby, golf), so repeated entries never
                // produce repeated pairs.
                ArrayList<Pair> hobbyMatches = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(commonHobbies, 10));
                for (String item : (Iterable<String>) commonHobbies) {
                    hobbyMatches.add(new Pair("hobby", item));
                }
                interestsMatch.addAll(hobbyMatches);
            }
        }

        List<String> profileFood = profile.getFood();
        if (profileFood != null) {
            RealmList userFoodList = realmGet$food();
            if (userFoodList != null) {
                // The food, music, movies and sports blocks repeat the hobby steps with their own
                // tag. Each block builds a separate list and then appends it to interestsMatch.
                Iterable commonFood = CollectionsKt.intersect(userFoodList, profileFood);
                ArrayList<Pair> foodMatches = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(commonFood, 10));
                for (String item : (Iterable<String>) commonFood) {
                    foodMatches.add(new Pair("food", item));
                }
                interestsMatch.addAll(foodMatches);
            }
        }

        List<String> profileMusic = profile.getMusic();
        if (profileMusic != null) {
            RealmList userMusicList = realmGet$music();
            if (userMusicList != null) {
                Iterable commonMusic = CollectionsKt.intersect(userMusicList, profileMusic);
                ArrayList<Pair> musicMatches = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(commonMusic, 10));
                for (String item : (Iterable<String>) commonMusic) {
                    musicMatches.add(new Pair("music", item));
                }
                interestsMatch.addAll(musicMatches);
            }
        }

        List<String> profileMovies = profile.getMovies();
        if (profileMovies != null) {
            RealmList userMoviesList = realmGet$movies();
            if (userMoviesList != null) {
                Iterable commonMovies = CollectionsKt.intersect(userMoviesList, profileMovies);
                ArrayList<Pair> movieMatches = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(commonMovies, 10));
                for (String item : (Iterable<String>) commonMovies) {
                    movieMatches.add(new Pair("movies", item));
                }
                interestsMatch.addAll(movieMatches);
            }
        }

        List<String> profileSports = profile.getSports();
        if (profileSports != null) {
            RealmList userSportsList = realmGet$sports();
            if (userSportsList != null) {
                Iterable commonSports = CollectionsKt.intersect(userSportsList, profileSports);
                ArrayList<Pair> sportMatches = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(commonSports, 10));
                for (String item : (Iterable<String>) commonSports) {
                    sportMatches.add(new Pair("sports", item));
                }
                interestsMatch.addAll(sportMatches);
            }
        }

        // Never null at this point, though it can be empty.
        return interestsMatch;
    }

    public final long getAccount_id() {
        // Like every public getter and setter below, this goes through the realmGet$/realmSet$
        // pair, never the field itself.
        return realmGet$account_id();
    }

    public final void setAccount_id(long accountId) {
        realmSet$account_id(accountId);
    }

    public final String getAge() {
        return realmGet$age();
    }

    public final void setAge(String age) {
        // Of all the setters, only setAge checks its argument for null first. The others store
        // whatever they receive, null included.
        Intrinsics.checkNotNullParameter(age, "<set-?>");
        // createFromParcel calls realmSet$age directly, so a null string read from a parcel still
        // reaches the field without passing through this check.
        realmSet$age(age);
    }

    public final int getAge_numeric() {
        return realmGet$age_numeric();
    }

    public final void setAge_numeric(int age_numeric) {
        realmSet$age_numeric(age_numeric);
    }

    public final String getRelationship() {
        return realmGet$relationship();
    }

    public final void setRelationship(String relationship) {
        realmSet$relationship(relationship);
    }

    public final String getSector() {
        return realmGet$sector();
    }

    public final void setSector(String sector) {
        realmSet$sector(sector);
    }

    public final String getEducation() {
        return realmGet$education();
    }

    public final void setEducation(String education) {
        realmSet$education(education);
    }

    public final String getFamily_values() {
        return realmGet$family_values();
    }

    public final void setFamily_values(String family_values) {
        realmSet$family_values(family_values);
    }

    public final String getHijab() {
        return realmGet$hijab();
    }

    public final void setHijab(String hijab) {
        realmSet$hijab(hijab);
    }

    public final String getSmoking() {
        return realmGet$smoking();
    }

    public final void setSmoking(String smoking) {
        realmSet$smoking(smoking);
    }

    public final String getDrinking() {
        return realmGet$drinking();
    }

    public final void setDrinking(String drinking) {
        realmSet$drinking(drinking);
    }

    public final String getEating_habits() {
        return realmGet$eating_habits();
    }

    public final void setEating_habits(String eating_habits) {
        realmSet$eating_habits(eating_habits);
    }

    public final String getExercise_habits() {
        return realmGet$exercise_habits();
    }

    public final void setExercise_habits(String exercise_habits) {
        realmSet$exercise_habits(exercise_habits);
    }

    public final String getPets() {
        return realmGet$pets();
    }

    public final void setPets(String pets) {
        realmSet$pets(pets);
    }

    public final String getWant_kids() {
        return realmGet$want_kids();
    }

    public final void setWant_kids(String want_kids) {
        realmSet$want_kids(want_kids);
    }

    public final String getRelocate() {
        return realmGet$relocate();
    }

    public final void setRelocate(String relocate) {
        realmSet$relocate(relocate);
    }

    public final String getZodiac() {
        return realmGet$zodiac();
    }

    public final void setZodiac(String zodiac) {
        realmSet$zodiac(zodiac);
    }

    public final String getHave_kids() {
        return realmGet$have_kids();
    }

    public final void setHave_kids(String have_kids) {
        realmSet$have_kids(have_kids);
    }

    public final String getPolygamy_opinion() {
        return realmGet$polygamy_opinion();
    }

    public final void setPolygamy_opinion(String polygamy_opinion) {
        realmSet$polygamy_opinion(polygamy_opinion);
    }

    /**
     * Returns null when no numeric height is stored, so unboxing the result into an int without a
     * check would throw.
     */
    public final Integer getHeight_numeric() {
        return realmGet$height_numeric();
    }

    public final void setHeight_numeric(Integer height_numeric) {
        realmSet$height_numeric(height_numeric);
    }

    public final String getHeight() {
        return realmGet$height();
    }

    public final void setHeight(String height) {
        realmSet$height(height);
    }

    public final String getSeeking() {
        return realmGet$seeking();
    }

    public final void setSeeking(String seeking) {
        realmSet$seeking(seeking);
    }

    /**
     * Returns the list held in the field, or null. Changes made through the returned list change
     * this profile's stored entries.
     */
    public final RealmList<String> getHobby() {
        return realmGet$hobby();
    }

    /**
     * In this class, realmSet$hobby only assigns the field. The caller's list itself is kept, and
     * later edits to it show up here.
     */
    public final void setHobby(RealmList<String> realmList) {
        realmSet$hobby(realmList);
    }

    public final RealmList<String> getPersonality() {
        return realmGet$personality();
    }

    public final void setPersonality(RealmList<String> realmList) {
        realmSet$personality(realmList);
    }

    public final RealmList<String> getLanguages() {
        return realmGet$languages();
    }

    public final void setLanguages(RealmList<String> realmList) {
        realmSet$languages(realmList);
    }

    public final RealmList<String> getDislike() {
        return realmGet$dislike();
    }

    public final void setDislike(RealmList<String> realmList) {
        realmSet$dislike(realmList);
    }

    public final RealmList<String> getFood() {
        return realmGet$food();
    }

    public final void setFood(RealmList<String> realmList) {
        realmSet$food(realmList);
    }

    public final RealmList<String> getMusic() {
        return realmGet$music();
    }

    public final void setMusic(RealmList<String> realmList) {
        realmSet$music(realmList);
    }

    public final RealmList<String> getMovies() {
        return realmGet$movies();
    }

    public final void setMovies(RealmList<String> realmList) {
        realmSet$movies(realmList);
    }

    public final RealmList<String> getSports() {
        return realmGet$sports();
    }

    public final void setSports(RealmList<String> realmList) {
        realmSet$sports(realmList);
    }

    public final RealmList<String> getAsk() {
        return realmGet$ask();
    }

    public final void setAsk(RealmList<String> realmList) {
        realmSet$ask(realmList);
    }

    @Override
    public int hashCode() {
        long accountId = realmGet$account_id();
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves. For account_id 5
        // this gives 5, and for 2^32 + 1 the halves cancel to 0.
        int result = (int) (accountId ^ (accountId >>> 32));
        // Each step multiplies by 31 and adds the next field, wrapping on int overflow. With
        // account_id 1 and age_numeric 30 the value is 31 * 1 + 30 = 61, and a null seeking then
        // gives 31 * 61 + 0 = 1891.
        result = 31 * result + realmGet$age_numeric();
        // The text age is not mixed in, only age_numeric. Equal objects still hash alike, because
        // equals checks every field that is hashed.
        String seeking = realmGet$seeking();
        result = 31 * result + (seeking != null ? seeking.hashCode() : 0);
        RealmList personality = realmGet$personality();
        // A null list contributes 0 rather than throwing. A non-null list goes through CollectionsKt.toSet
        // before its hashCode is taken.
        result = 31 * result + (personality != null ? CollectionsKt.toSet(personality).hashCode() : 0);
        RealmList dislike = realmGet$dislike();
        // A set's hash is the sum of its elements' hashes, so lists with the same distinct entries
        // in any order or count add the same value; [x, y] and [y, x, x] contribute alike.
        result = 31 * result + (dislike != null ? CollectionsKt.toSet(dislike).hashCode() : 0);
        RealmList ask = realmGet$ask();
        result = 31 * result + (ask != null ? CollectionsKt.toSet(ask).hashCode() : 0);
        String relationship = realmGet$relationship();
        result = 31 * result + (relationship != null ? relationship.hashCode() : 0);
        String have_kids = realmGet$have_kids();
        result = 31 * result + (have_kids != null ? have_kids.hashCode() : 0);
        String height = realmGet$height();
        result = 31 * result + (height != null ? height.hashCode() : 0);
        Integer height_numeric = realmGet$height_numeric();
        // Adds the Integer's own value, so a height_numeric of 170 adds 170, and null adds 0, the
        // same as a stored 0.
        result = 31 * result + (height_numeric != null ? height_numeric.intValue() : 0);
        String sector = realmGet$sector();
        result = 31 * result + (sector != null ? sector.hashCode() : 0);
        String education = realmGet$education();
        result = 31 * result + (education != null ? education.hashCode() : 0);
        String zodiac = realmGet$zodiac();
        result = 31 * result + (zodiac != null ? zodiac.hashCode() : 0);
        RealmList languages = realmGet$languages();
        result = 31 * result + (languages != null ? CollectionsKt.toSet(languages).hashCode() : 0);
        String family_values = realmGet$family_values();
        result = 31 * result + (family_values != null ? family_values.hashCode() : 0);
        String relocate = realmGet$relocate();
        result = 31 * result + (relocate != null ? relocate.hashCode() : 0);
        String polygamy_opinion = realmGet$polygamy_opinion();
        result = 31 * result + (polygamy_opinion != null ? polygamy_opinion.hashCode() : 0);
        String hijab = realmGet$hijab();
        result = 31 * result + (hijab != null ? hijab.hashCode() : 0);
        String smoking = realmGet$smoking();
        result = 31 * result + (smoking != null ? smoking.hashCode() : 0);
        String drinking = realmGet$drinking();
        result = 31 * result + (drinking != null ? drinking.hashCode() : 0);
        String eating_habits = realmGet$eating_habits();
        result = 31 * result + (eating_habits != null ? eating_habits.hashCode() : 0);
        String exercise_habits = realmGet$exercise_habits();
        result = 31 * result + (exercise_habits != null ? exercise_habits.hashCode() : 0);
        String pets = realmGet$pets();
        result = 31 * result + (pets != null ? pets.hashCode() : 0);
        String want_kids = realmGet$want_kids();
        result = 31 * result + (want_kids != null ? want_kids.hashCode() : 0);
        RealmList hobby = realmGet$hobby();
        result = 31 * result + (hobby != null ? CollectionsKt.toSet(hobby).hashCode() : 0);
        RealmList food = realmGet$food();
        result = 31 * result + (food != null ? CollectionsKt.toSet(food).hashCode() : 0);
        RealmList music = realmGet$music();
        result = 31 * result + (music != null ? CollectionsKt.toSet(music).hashCode() : 0);
        RealmList movies = realmGet$movies();
        result = 31 * result + (movies != null ? CollectionsKt.toSet(movies).hashCode() : 0);
        RealmList sports = realmGet$sports();
        result = 31 * result + (sports != null ? CollectionsKt.toSet(sports).hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares no special contents, such as file descriptors, in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Throws before anything is written if dest is null, so a failed call leaves the parcel
        // untouched.
        Intrinsics.checkNotNullParameter(dest, "dest");
        // Writes a leading int followed by every stored field, and createFromParcel reads them
        // back in the same order. The two must change together, or later reads from the same
        // parcel shift.
        dest.writeInt(1);
        dest.writeLong(realmGet$account_id());
        dest.writeString(realmGet$age());
        dest.writeInt(realmGet$age_numeric());
        dest.writeString(realmGet$relationship());
        dest.writeString(realmGet$sector());
        dest.writeString(realmGet$education());
        dest.writeString(realmGet$family_values());
        dest.writeString(realmGet$hijab());
        dest.writeString(realmGet$smoking());
        dest.writeString(realmGet$drinking());
        dest.writeString(realmGet$eating_habits());
        dest.writeString(realmGet$exercise_habits());
        dest.writeString(realmGet$pets());
        dest.writeString(realmGet$want_kids());
        dest.writeString(realmGet$relocate());
        dest.writeString(realmGet$zodiac());
        dest.writeString(realmGet$have_kids());
        dest.writeString(realmGet$polygamy_opinion());
        // writeValue records a type tag before the value, so a null height_numeric is sent as
        // null. It must stay paired with readValue in createFromParcel, not with readInt.
        dest.writeValue(realmGet$height_numeric());
        dest.writeString(realmGet$height());
        dest.writeString(realmGet$seeking());
        // writeStringList writes -1 for a null list, and createStringArrayList reads that back as
        // null. A non-null list is written as its length followed by each string.
        dest.writeStringList(realmGet$hobby());
        dest.writeStringList(realmGet$personality());
        dest.writeStringList(realmGet$languages());
        dest.writeStringList(realmGet$dislike());
        dest.writeStringList(realmGet$food());
        dest.writeStringList(realmGet$music());
        dest.writeStringList(realmGet$movies());
        dest.writeStringList(realmGet$sports());
        dest.writeStringList(realmGet$ask());
    }

    @Override
    public long realmGet$account_id() {
        // These realmGet$/realmSet$ pairs are plain field reads and writes here. Every other
        // method depends on them, so a change in one pair affects equality, hashing, parceling and
        // interest matching.
        return account_id;
    }

    @Override
    public void realmSet$account_id(long account_id) {
        this.account_id = account_id;
    }

    @Override
    public String realmGet$age() {
        return age;
    }

    @Override
    public void realmSet$age(String age) {
        this.age = age;
    }

    @Override
    public int realmGet$age_numeric() {
        return age_numeric;
    }

    @Override
    public void realmSet$age_numeric(int age_numeric) {
        this.age_numeric = age_numeric;
    }

    @Override
    public String realmGet$seeking() {
        return seeking;
    }

    @Override
    public void realmSet$seeking(String seeking) {
        this.seeking = seeking;
    }

    @Override
    public RealmList realmGet$hobby() {
        // Returns the same list object held in the field, not a snapshot. getInterestsMatch and
        // hashCode iterate it directly.
        return hobby;
    }

    @Override
    public void realmSet$hobby(RealmList hobby) {
        this.hobby = hobby;
    }

    @Override
    public RealmList realmGet$personality() {
        return personality;
    }

    @Override
    public void realmSet$personality(RealmList personality) {
        this.personality = personality;
    }

    @Override
    public RealmList realmGet$dislike() {
        return dislike;
    }

    @Override
    public void realmSet$dislike(RealmList dislike) {
        this.dislike = dislike;
    }

    @Override
    public RealmList realmGet$ask() {
        return ask;
    }

    @Override
    public void realmSet$ask(RealmList ask) {
        this.ask = ask;
    }

    @Override
    public String realmGet$relationship() {
        return relationship;
    }

    @Override
    public void realmSet$relationship(String relationship) {
        this.relationship = relationship;
    }

    @Override
    public String realmGet$have_kids() {
        return have_kids;
    }

    @Override
    public void realmSet$have_kids(String have_kids) {
        this.have_kids = have_kids;
    }

    @Override
    public String realmGet$height() {
        return height;
    }

    @Override
    public void realmSet$height(String height) {
        this.height = height;
    }

    @Override
    public Integer realmGet$height_numeric() {
        // Null when unset. hashCode maps null to 0, and the parcel code carries it through
        // writeValue.
        return height_numeric;
    }

    @Override
    public void realmSet$height_numeric(Integer height_numeric) {
        this.height_numeric = height_numeric;
    }

    @Override
    public String realmGet$sector() {
        return sector;
    }

    @Override
    public void realmSet$sector(String sector) {
        this.sector = sector;
    }

    @Override
    public String realmGet$education() {
        return education;
    }

    @Override
    public void realmSet$education(String education) {
        this.education = education;
    }

    @Override
    public String realmGet$zodiac() {
        return zodiac;
    }

    @Override
    public void realmSet$zodiac(String zodiac) {
        this.zodiac = zodiac;
    }

    @Override
    public RealmList realmGet$languages() {
        return languages;
    }

    @Override
    public void realmSet$languages(RealmList languages) {
        this.languages = languages;
    }

    @Override
    public String realmGet$family_values() {
        return family_values;
    }

    @Override
    public void realmSet$family_values(String family_values) {
        this.family_values = family_values;
    }

    @Override
    public String realmGet$relocate() {
        return relocate;
    }

    @Override
    public void realmSet$relocate(String relocate) {
        this.relocate = relocate;
    }

    @Override
    public String realmGet$polygamy_opinion() {
        return polygamy_opinion;
    }

    @Override
    public void realmSet$polygamy_opinion(String polygamy_opinion) {
        this.polygamy_opinion = polygamy_opinion;
    }

    @Override
    public String realmGet$hijab() {
        return hijab;
    }

    @Override
    public void realmSet$hijab(String hijab) {
        this.hijab = hijab;
    }

    @Override
    public String realmGet$smoking() {
        return smoking;
    }

    @Override
    public void realmSet$smoking(String smoking) {
        this.smoking = smoking;
    }

    @Override
    public String realmGet$drinking() {
        return drinking;
    }

    @Override
    public void realmSet$drinking(String drinking) {
        this.drinking = drinking;
    }

    @Override
    public String realmGet$eating_habits() {
        return eating_habits;
    }

    @Override
    public void realmSet$eating_habits(String eating_habits) {
        this.eating_habits = eating_habits;
    }

    @Override
    public String realmGet$exercise_habits() {
        return exercise_habits;
    }

    @Override
    public void realmSet$exercise_habits(String exercise_habits) {
        this.exercise_habits = exercise_habits;
    }

    @Override
    public String realmGet$pets() {
        return pets;
    }

    @Override
    public void realmSet$pets(String pets) {
        this.pets = pets;
    }

    @Override
    public String realmGet$want_kids() {
        return want_kids;
    }

    @Override
    public void realmSet$want_kids(String want_kids) {
        this.want_kids = want_kids;
    }

    @Override
    public RealmList realmGet$food() {
        return food;
    }

    @Override
    public void realmSet$food(RealmList food) {
        this.food = food;
    }

    @Override
    public RealmList realmGet$music() {
        return music;
    }

    @Override
    public void realmSet$music(RealmList music) {
        this.music = music;
    }

    @Override
    public RealmList realmGet$movies() {
        return movies;
    }

    @Override
    public void realmSet$movies(RealmList movies) {
        this.movies = movies;
    }

    @Override
    public RealmList realmGet$sports() {
        return sports;
    }

    /**
     * Like the other list setters, this accepts null, which every reader in this class allows for.
     */
    @Override
    public void realmSet$sports(RealmList sports) {
        this.sports = sports;
    }

    /**
     * Holds nothing but its constructors. The static Companion field holds the one instance this
     * class creates.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Registered as CREATOR. A parcel not written by writeToParcel, or written with a different
     * field order, would be read into the wrong fields.
     */
    public static final class Creator implements Parcelable.Creator<Profile> {
        @Override
        public final Profile createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Consumes the leading int that writeToParcel wrote and ignores its value, then fills
            // a new Profile with the fields in the order they were written.
            parcel.readInt();
            // new Profile() sets age to the empty string, but the readString below overwrites it,
            // so a null age in the parcel comes back as null.
            Profile profile = new Profile();
            profile.realmSet$account_id(parcel.readLong());
            profile.realmSet$age(parcel.readString());
            profile.realmSet$age_numeric(parcel.readInt());
            profile.realmSet$relationship(parcel.readString());
            profile.realmSet$sector(parcel.readString());
            profile.realmSet$education(parcel.readString());
            profile.realmSet$family_values(parcel.readString());
            profile.realmSet$hijab(parcel.readString());
            profile.realmSet$smoking(parcel.readString());
            profile.realmSet$drinking(parcel.readString());
            profile.realmSet$eating_habits(parcel.readString());
            profile.realmSet$exercise_habits(parcel.readString());
            profile.realmSet$pets(parcel.readString());
            profile.realmSet$want_kids(parcel.readString());
            profile.realmSet$relocate(parcel.readString());
            profile.realmSet$zodiac(parcel.readString());
            profile.realmSet$have_kids(parcel.readString());
            profile.realmSet$polygamy_opinion(parcel.readString());
            // readValue returns Object. The cast holds because writeToParcel put an Integer or
            // null in this slot.
            profile.realmSet$height_numeric((Integer) parcel.readValue(Integer.class.getClassLoader()));
            profile.realmSet$height(parcel.readString());
            profile.realmSet$seeking(parcel.readString());
            // createStringArrayList returns an ArrayList, or null when -1 was written. toRealmList
            // converts it before it is stored.
            profile.realmSet$hobby(toRealmList(parcel.createStringArrayList()));
            profile.realmSet$personality(toRealmList(parcel.createStringArrayList()));
            profile.realmSet$languages(toRealmList(parcel.createStringArrayList()));
            profile.realmSet$dislike(toRealmList(parcel.createStringArrayList()));
            profile.realmSet$food(toRealmList(parcel.createStringArrayList()));
            profile.realmSet$music(toRealmList(parcel.createStringArrayList()));
            profile.realmSet$movies(toRealmList(parcel.createStringArrayList()));
            profile.realmSet$sports(toRealmList(parcel.createStringArrayList()));
            profile.realmSet$ask(toRealmList(parcel.createStringArrayList()));
            return profile;
        }

        private static RealmList<String> toRealmList(ArrayList<String> list) {
            // Null passes through as null, so a list that was null when written stays null. Only a
            // non-null list reaches ListExtKt.toRealmList.
            return list == null ? null : ListExtKt.toRealmList(list);
        }

        @Override
        public final Profile[] newArray(int size) {
            // Returns an array of the requested length with every slot null; a size of 0 gives an
            // empty array.
            return new Profile[size];
        }
    }

}
