/*
 * Value type pairing a stored event id with its transport context and event. The constructor
 * rejects a null context. equals and hashCode both use all three fields, so equal objects hash
 * alike.
 */
package app.persistence;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

public final class PersistedEvent {
   public final long eventId;
   public final TransportContext transportContext;
   public final EventInternal event;

   public PersistedEvent(long id, TransportContext context, EventInternal payload) {
      this.eventId = id;
      // A null context throws NullPointerException before any field is assigned.
      if (context != null) {
         this.transportContext = context;
         this.event = payload;
      } else {
         throw new NullPointerException("Null transportContext");
      }
   }

   @Override
   public final boolean equals(Object obj) {
      boolean z = true;
      if (obj == this) {
         return true;
      }
      if (obj instanceof PersistedEvent) {
         PersistedEvent persistedEvent = (PersistedEvent) obj;
         long otherId = persistedEvent.eventId;
         // Objects are equal only when the id, the context and the event all match.
         if (this.eventId != otherId || !this.transportContext.equals(persistedEvent.transportContext) || !this.event.equals(persistedEvent.event)) {
            z = false;
         }
         return z;
      }
      return false;
   }

   @Override
   public final int hashCode() {
      long id = this.eventId;
      // The id is folded to an int by XORing its high and low halves. Each field is then mixed in
      // with the multiplier 1000003. For example, id 1 gives (1 ^ 1000003) * 1000003 before the
      // context hash is XORed in.
      return ((((((int) (id ^ (id >>> 32))) ^ 1000003) * 1000003) ^ this.transportContext.hashCode()) * 1000003) ^ this.event.hashCode();
   }

   @Override
   public final String toString() {
      return "PersistedEvent{id=" + this.eventId + ", transportContext=" + this.transportContext + ", event=" + this.event + "}";
   }
}
