/*
 * Payload holding only an int kind, fixed at construction.
 */
package app.persistence;

public final class KindHolder implements Payload {
   public final int kind;

   public KindHolder(int kind) {
      this.kind = kind;
   }
}
