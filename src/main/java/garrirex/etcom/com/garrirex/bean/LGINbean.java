/*
 * Holds five text fields describing a parking lot, each with a plain getter and setter and no
 * checks or conversion.
 */
package garrirex.etcom.com.garrirex.bean;

public class LGINbean {
    private String     ParkingLotID;
    private String     ParkingLotNO;
    private String     ParkingLotName;
    /**
     * Longitude and latitude are stored as strings, so callers must parse them before any numeric
     * use; a null or unparsable value passes through unchanged.
     */
    private String     ParkingLotLng;
    private String     ParkingLotLat;

    public String getParkingLotID() {
        return ParkingLotID;
    }

    public void setParkingLotID(String ParkingLotID) {
        this.ParkingLotID = ParkingLotID;
    }

    public String getParkingLotNO() {
        return ParkingLotNO;
    }

    public void setParkingLotNO(String ParkingLotNO) {
        this.ParkingLotNO = ParkingLotNO;
    }

    public String getParkingLotName() {
        return ParkingLotName;
    }

    public void setParkingLotName(String ParkingLotName) {
        this.ParkingLotName = ParkingLotName;
    }

    public String getParkingLotLng() {
        return ParkingLotLng;
    }

    public void setParkingLotLng(String ParkingLotLng) {
        this.ParkingLotLng = ParkingLotLng;
    }

    public String getParkingLotLat() {
        return ParkingLotLat;
    }

    public void setParkingLotLat(String ParkingLotLat) {
        this.ParkingLotLat = ParkingLotLat;
    }
}
