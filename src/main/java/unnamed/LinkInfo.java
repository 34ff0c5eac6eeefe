/*
 * Small value made of a kind code, an optional label and an applink flag. Only kind 1 has its own
 * text form.
 */
package unnamed;

public final class LinkInfo {
   public final int kind;
   public final String label;
   public final boolean applink;

   public LinkInfo(String label, boolean applink) {
      // This constructor always sets kind 0, so toString falls back to the default object form.
      this.kind = 0;
      this.applink = applink;
      this.label = label;
   }

   @Override
   public String toString() {
      switch(this.kind) {
      // Kind 1 prints Applink or Unclassified, followed by the label in parentheses when it is
      // non-null, for example Applink(home).
      case 1: {
         String prefix;
         if(this.applink) {
            prefix = "Applink";
         } else {
            prefix = "Unclassified";
         }

         String label = this.label;
         return label != null ? new StringBuilder(prefix).append('(').append(label).append(')').toString() : prefix;
      }
      default:
         return super.toString();
      }
   }

   public LinkInfo(String label, int kind, boolean applink) {
      this.kind = kind;
      this.label = label;
      this.applink = applink;
   }
}
