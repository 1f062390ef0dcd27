package keys;

/**
 * A mobile key on this device, as matched to a reservation or assignment: the door it opens
 * (callers name it id, keyId, doorId or doorIds), the room number shown on the key card (name,
 * roomName) and the card number it was issued for (notes).
 */
public class Key {

    private final String doorId;
    private final String roomName;
    private final String cardNumber;

    public Key(String doorId, String roomName, String cardNumber) {
        this.doorId = doorId;
        this.roomName = roomName;
        this.cardNumber = cardNumber;
    }

    public String id() {
        return doorId;
    }

    public String getKeyId() {
        return doorId;
    }

    public String getDoorId() {
        return doorId;
    }

    public String getDoorIds() {
        return doorId;
    }

    public String getName() {
        return roomName;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getNotes() {
        return cardNumber;
    }
}
