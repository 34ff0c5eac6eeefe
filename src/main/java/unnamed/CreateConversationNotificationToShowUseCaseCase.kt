package unnamed

/**
 * Holds the match notification that ModalActivity hands back as "matchNotification" on close.
 */
class CreateConversationNotificationToShowUseCaseCase(val notification: Any?)
