/*
 * Holds one chat message as a Realm object: sender and receiver account ids, creation time, a
 * direction string, text content, and nullable seen, new and grouping flags. The public getters
 * and setters go through the realmGet$/realmSet$ pairs at the bottom. The transient date, dir and
 * status fields are not persisted; dir and status are worked out from direction on first read and
 * then cached. Companion builds outgoing messages from typed text and picks the next id for
 * locally created messages. equals and hashCode look at the id and the flags, not at the content
 * or dates.
 */
package com.main.models.account.message;

import com.main.components.labels.messagebubble.helpers.MessagePosition;
import com.main.devutilities.BaseLog;
import com.main.devutilities.extensions.StringKt;
import com.main.devutilities.tracking.BaseTracker;
import com.main.models.conversation.MessageDir;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.com_main_models_account_message_MessageRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;
import java.util.Objects;

public class Message extends RealmObject implements com_main_models_account_message_MessageRealmProxyInterface {

    public static final Companion Companion = new Companion();
    /**
     * TX, RX, TX_UNSENT and PROGRESS are the direction values that getStatus recognises; isRx
     * checks for RX only.
     */
    public static final String DATE = "date";
    public static final String TX = "tx";
    public static final String RX = "rx";
    public static final String TX_UNSENT = "tx-unsent";
    public static final String PROGRESS = "progress";
    public static final String SYNC_SEEN = "seen";

    /**
     * Compared first in equals and folded into hashCode. For messages with isLocal set to 1, the
     * value comes from getOfflineId.
     */
    private long id;

    private int account_tx_id;
    private int account_rx_id;
    private Date created_on;
    private String direction;
    private String content;

    /**
     * These flags are nullable Booleans, so each can be true, false or unset. In equals, null
     * matches only null.
     */
    private Boolean is_new;
    private Boolean is_seen;
    private Boolean group_with_previous;
    private Boolean group_with_next;
    private Boolean group_created_start;

    private String syncIsNew;
    /**
     * A value of 1 marks a message as locally created; getOfflineId searches only messages with
     * that value.
     */
    private int isLocal;

    /**
     * These fields are not persisted. getDir and getStatus fill dir and status the first time they
     * are read and never recompute them, so changing direction later leaves them stale until the
     * matching setter resets them.
     */
    private transient String date;
    private transient Integer dir;
    private transient MessageDir status;

    /**
     * Neither parent collection is set or filled in this class; they are only exposed through
     * getters.
     */
    private RealmResults messageAccountParents;

    private RealmResults messageConversationParents;

    /**
     * The defaults keep created_on, direction and content non-null. In particular, getStatus
     * switches on direction, and a null direction would throw there.
     */
    public Message() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setCreated_on(new Date());
        setDirection("");
        setContent("");
    }

    /**
     * Static shortcut to Companion.getOfflineId for callers that do not go through Companion.
     */
    public static long getOfflineId(Realm realm) {
        return Companion.getOfflineId(realm);
    }

    public static final class Companion {

        /**
         * Returns a new, unsaved message marked TX whose content is the trimmed input; id and
         * account ids stay 0. For example, "\t ok  " gives content "ok" with direction "tx".
         */
        public final Message fromUserInput(String input) {
            Message message = new Message();
            int length = input.length() - 1;
            int i = 0;
            boolean startFound = false;
            // Trims whitespace and control characters from both ends
            while (i <= length) {
                // startFound is false while scanning from the front and true once a non-blank character is
                // found there; after that the loop trims from the back, so characters up to ' '
                // are dropped from both ends. For example, "  hi \n" becomes "hi".
                boolean blank = input.charAt(!startFound ? i : length) <= ' ';
                if (!startFound) {
                    if (blank) {
                        i++;
                    } else {
                        startFound = true;
                    }
                } else if (!blank) {
                    break;
                } else {
                    length--;
                }
            }
            // If every character is blank, i passes length and this yields an empty string, as
            // does empty input. A null input fails at input.length() above.
            message.setContent(input.subSequence(i, length + 1).toString());
            message.setDirection(Message.TX);
            return message;
        }

        /**
         * Takes the largest id among messages whose isLocal is 1 and adds one. For example, local
         * ids 3 and 7 give 8. With no local messages, max returns null and execution falls through
         * to the fallback.
         */
        public final long getOfflineId(Realm realm) {
            try {
                Number k = realm.where(Message.class).equalTo("isLocal", 1).max("id");
                if (k != null) { return k.longValue() + 1; }
            } catch (ArrayIndexOutOfBoundsException e) {
                BaseLog.INSTANCE.e("Message", "Message model failed get offline id for realm " + realm + " (IndexOutOfBounds: " + e + ')');
                BaseTracker.INSTANCE.trackCaughtException(e);
                e.printStackTrace();
            }
            // Fallback id returned both when there are no local messages and when the query fails.
            return -1000;
        }

        private Companion() {
        }
    }

    /**
     * Messages with the same id but different content, direction or dates count as equal; only the
     * id and the five flags are compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Message)) { return false; }
        Message message = (Message) obj;
        return realmGet$id() == message.realmGet$id()
                && Objects.equals(realmGet$is_seen(), message.realmGet$is_seen())
                && Objects.equals(realmGet$is_new(), message.realmGet$is_new())
                && Objects.equals(realmGet$group_created_start(), message.realmGet$group_created_start())
                && Objects.equals(realmGet$group_with_previous(), message.realmGet$group_with_previous())
                && Objects.equals(realmGet$group_with_next(), message.realmGet$group_with_next());
    }

    public final long getId() { return realmGet$id(); }
    public final void setId(long j) { realmSet$id(j); }


    public final int getAccount_tx_id() { return realmGet$account_tx_id(); }
    public final void setAccount_tx_id(int i) { realmSet$account_tx_id(i); }

    public final int getAccount_rx_id() { return realmGet$account_rx_id(); }
    public final void setAccount_rx_id(int i) { realmSet$account_rx_id(i); }

    public final Date getCreated_on() { return realmGet$created_on(); }
    public final void setCreated_on(Date date) {
        realmSet$created_on(date);
    }

    public final String getDirection() { return realmGet$direction(); }
    public final void setDirection(String str) {
        realmSet$direction(str);
    }

    public final String getContent() { return realmGet$content(); }
    public final void setContent(String str) {
        realmSet$content(str);
    }

    public final Boolean is_new() { return realmGet$is_new(); }
    public final void set_new(Boolean bool) { realmSet$is_new(bool); }

    public final Boolean is_seen() { return realmGet$is_seen(); }
    public final void set_seen(Boolean bool) { realmSet$is_seen(bool); }

    public final Boolean getGroup_with_next() { return realmGet$group_with_next(); }
    public final void setGroup_with_next(Boolean bool) { realmSet$group_with_next(bool); }

    public final Boolean getGroup_with_previous() { return realmGet$group_with_previous(); }
    public final void setGroup_with_previous(Boolean bool) { realmSet$group_with_previous(bool); }

    public final Boolean getGroup_created_start() { return realmGet$group_created_start(); }
    public final void setGroup_created_start(Boolean bool) { realmSet$group_created_start(bool); }

    public final String getSyncIsNew() { return realmGet$syncIsNew(); }
    public final void setSyncIsNew(String str) { realmSet$syncIsNew(str); }

    public final int isLocal() { return realmGet$isLocal(); }
    public final void setLocal(int i) { realmSet$isLocal(i); }

    public final String getDate() { return this.date; }
    public final void setDate(String str) { this.date = str; }

    /**
     * Caches 500 when direction is "rx" and 501 for any other direction, including "" and
     * "tx-unsent".
     */
    public final Integer getDir$app_soudfaRelease() {
        if (this.dir == null) {
            boolean isRx = isRx();
            this.dir = isRx ? 500 : (!isRx) ? 501 : null;
        }
        return this.dir;
    }

    public final void setDir$app_soudfaRelease(Integer num) { this.dir = num; }

    /**
     * Maps the four known direction strings to MessageDir. Any other string, such as the
     * constructor's default "", leaves status null, so the method returns null and tries the
     * mapping again on the next call.
     */
    public final MessageDir getStatus$app_soudfaRelease() {
        if (this.status == null) {
            switch (getDirection()) {
                case RX:
                    this.status = MessageDir.Rx;
                    break;
                case PROGRESS:
                    this.status = MessageDir.Progress;
                    break;
                case TX_UNSENT:
                    this.status = MessageDir.TxUnsent;
                    break;
                case TX:
                    this.status = MessageDir.Tx;
                    break;
            }
        }
        return this.status;
    }

    public final void setStatus$app_soudfaRelease(MessageDir messageDir) { this.status = messageDir; }

    /**
     * Objects.equals makes this false, rather than throwing, when direction is null.
     */
    public final boolean isRx() { return Objects.equals(getDirection(), RX); }

    /**
     * Only an explicit TRUE becomes FALSE; a null flag stays null.
     */
    public final void removeIsNew() {
        Boolean is_new = this.is_new();
        Boolean bool = Boolean.TRUE;
        if (Objects.equals(is_new, bool)) { this.set_new(Boolean.FALSE); }
    }

    /**
     * Combines the two grouping flags with the 500/501 direction code from getDir, so the cached
     * direction caveat applies here too.
     */
    public final MessagePosition getMessagePosition() {
        return MessagePosition.Companion.fromApi(realmGet$group_with_previous(), realmGet$group_with_next(), getDir$app_soudfaRelease());
    }

    /**
     * Converts the raw content to a single line with the toOneLine extension; the stored content
     * is unchanged.
     */
    public final String getContentOneLine() {
        return StringKt.toOneLine(realmGet$content());
    }

    public final RealmResults getMessageAccountParents() { return realmGet$messageAccountParents(); }
    public final RealmResults getMessageConversationParents() { return realmGet$messageConversationParents(); }

    /**
     * Hashes the id and three of the flags that equals also compares, so any two messages that are
     * equal get the same hash. The long id is folded into an int by XOR-ing its high 32 bits with
     * its low 32 bits, so an id of 5 gives 5.
     */
    @Override
    public int hashCode() {
        long j = this.realmGet$id();
        int result = (int) (j ^ (j >>> 32));
        result = 31 * result + (this.realmGet$is_seen() != null ? this.realmGet$is_seen().hashCode() : 0);
        result = 31 * result + (this.realmGet$is_new() != null ? this.realmGet$is_new().hashCode() : 0);
        result = 31 * result + (this.realmGet$group_created_start() != null ? this.realmGet$group_created_start().hashCode() : 0);
        return result;
    }

    /**
     * Each realmGet$/realmSet$ method below reads or writes its backing field directly, with no
     * checks or conversions.
     */
    @Override
    public int realmGet$account_rx_id() {
        return account_rx_id;
    }

    @Override
    public int realmGet$account_tx_id() {
        return account_tx_id;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public Date realmGet$created_on() {
        return created_on;
    }

    @Override
    public String realmGet$direction() {
        return direction;
    }

    @Override
    public Boolean realmGet$group_created_start() {
        return group_created_start;
    }

    @Override
    public Boolean realmGet$group_with_next() {
        return group_with_next;
    }

    @Override
    public Boolean realmGet$group_with_previous() {
        return group_with_previous;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$isLocal() {
        return isLocal;
    }

    @Override
    public Boolean realmGet$is_new() {
        return is_new;
    }

    @Override
    public Boolean realmGet$is_seen() {
        return is_seen;
    }

    public RealmResults realmGet$messageAccountParents() {
        return messageAccountParents;
    }

    public RealmResults realmGet$messageConversationParents() {
        return messageConversationParents;
    }

    @Override
    public String realmGet$syncIsNew() {
        return syncIsNew;
    }

    @Override
    public void realmSet$account_rx_id(int account_rx_id) {
        this.account_rx_id = account_rx_id;
    }

    @Override
    public void realmSet$account_tx_id(int account_tx_id) {
        this.account_tx_id = account_tx_id;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$created_on(Date created_on) {
        this.created_on = created_on;
    }

    @Override
    public void realmSet$direction(String direction) {
        this.direction = direction;
    }

    @Override
    public void realmSet$group_created_start(Boolean group_created_start) {
        this.group_created_start = group_created_start;
    }

    @Override
    public void realmSet$group_with_next(Boolean group_with_next) {
        this.group_with_next = group_with_next;
    }

    @Override
    public void realmSet$group_with_previous(Boolean group_with_previous) {
        this.group_with_previous = group_with_previous;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$isLocal(int isLocal) {
        this.isLocal = isLocal;
    }

    @Override
    public void realmSet$is_new(Boolean is_new) {
        this.is_new = is_new;
    }

    @Override
    public void realmSet$is_seen(Boolean is_seen) {
        this.is_seen = is_seen;
    }

    public void realmSet$messageAccountParents(RealmResults messageAccountParents) {
        this.messageAccountParents = messageAccountParents;
    }

    public void realmSet$messageConversationParents(RealmResults messageConversationParents) {
        this.messageConversationParents = messageConversationParents;
    }

    @Override
    public void realmSet$syncIsNew(String syncIsNew) {
        this.syncIsNew = syncIsNew;
    }

    /**
     * Runs the same defaults as the no-argument constructor, then replaces direction and
     * created_on with the given values. Content stays "".
     */
    public Message(String str, Date date) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setCreated_on(new Date());
        setDirection("");
        setContent("");
        setDirection(str);
        setCreated_on(date);
    }
}
