/*
 * Holds the BLE scanning setup that a scanner reads through ScanConfigurationProvider: lock
 * service codes turned into service and characteristic UUID pairs, RSSI sensitivity, scan mode,
 * Bluetooth mode, opening triggers and reader parameters. The nested Builder collects values over
 * defaults, and build() hands them to the package-private constructor, which validates them and
 * derives the UUID map. After construction, setLockServiceCodes and setScanMode call
 * notifyConfigurationChanged and setBluetoothModeIfSupported calls onBluetoothModeChanged, both
 * inherited, so listeners can react; setRssiSensitivity only stores the value. Timing, filter and
 * settings queries are forwarded to the ReaderScanningParams instance.
 */
package com.assaabloy.mobilekeys.api.ble;

import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.util.SparseArray;

import com.assaabloy.mobilekeys.api.ble.util.UuidPair;
import com.assaabloy.mobilekeys.api.util.InputValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.model2.ScanConfigurationProvider;
import app.model2.ListenerHolder;

public class ScanConfiguration extends ListenerHolder implements ScanConfigurationProvider {

    /**
     * Templates for per-code UUIDs: each lock service code is ORed into the low bits of these
     * bases by constructServiceUuid and constructCharacteristicUuid.
     */
    private static final UUID LOCK_SERVICE_UUID_BASE = UUID.fromString("00009800-0000-1000-8000-00177A000000");
    private static final UUID LOCK_CHARACTERISTIC_UUID_BASE = UUID.fromString("0000AA00-0000-1000-8000-00177A000000");
    /**
     * Upper bound for a lock service code, the largest value that fits in three bytes, so a code
     * only ever touches the low 24 bits of a UUID base.
     */
    private static final int THREE_BYTE_MAX_VALUE = 0xFFFFFF;

    private final boolean allowBackgroundScanning;
    /**
     * Assigned by the builder after construction rather than through the constructor; it is the
     * builder's own SparseArray, not a copy.
     */
    private SparseArray<byte[]> defaultAdvertisementData;
    /**
     * Replaced whole by setLockServiceCodes; keys are the service codes and values hold the
     * derived service and characteristic UUIDs.
     */
    private Map<Integer, UuidPair> serviceCodeUuids;
    private RssiSensitivity rssiSensitivity;
    /**
     * Receives every opening trigger passed in at construction; being final, the same mediator is
     * returned for the object's lifetime.
     */
    private final OpeningTriggerMediator rootOpeningTrigger;
    private ScanMode scanMode;
    private BluetoothMode bluetoothMode;
    private boolean connectToReaderStopsScanning;
    private ReaderConnectionParams readerConnectionParams;
    private ReaderScanningParams readerScanningParams;

    public static class Builder {
        private boolean allowBackgroundScanning;
        private final List<Integer> lockServiceCodes;
        private RssiSensitivity rssiSensitivity;
        private final List<OpeningTrigger> supportedOpeningTriggers;
        private ScanMode scanMode;
        private BluetoothMode bluetoothMode;
        private boolean connectStopsScanning;
        private ReaderConnectionParams readerConnectionParams;
        private ReaderScanningParams readerScanningParams;
        private final SparseArray<byte[]> defaultAdvertisementData;

        /**
         * Defaults are NORMAL sensitivity, power-optimised scanning, CENTRAL Bluetooth mode, no
         * background scanning, and connecting stopping the scan. Codes are only stored here; they
         * are checked when build() runs, so passing no codes fails there through validateNotEmpty.
         */
        public Builder(List<OpeningTrigger> openingTriggers, Integer... lockServiceCodes) {
            this.lockServiceCodes = new ArrayList<>();
            this.rssiSensitivity = RssiSensitivity.NORMAL;
            this.supportedOpeningTriggers = new ArrayList<>();
            this.scanMode = ScanMode.OPTIMIZE_POWER_CONSUMPTION;
            this.readerConnectionParams = new ReaderConnectionParams();
            this.readerScanningParams = new ReaderScanningParams();
            this.defaultAdvertisementData = new SparseArray<>();
            this.bluetoothMode = BluetoothMode.CENTRAL;
            this.allowBackgroundScanning = false;
            this.connectStopsScanning = true;
            this.supportedOpeningTriggers.addAll(openingTriggers);
            this.lockServiceCodes.addAll(Arrays.asList(lockServiceCodes));
        }

        public Builder(OpeningTrigger[] openingTriggers, Integer... lockServiceCodes) {
            this(Arrays.asList(openingTriggers), lockServiceCodes);
        }

        /**
         * Because the advertisement SparseArray is handed over rather than copied,
         * setDefaultAdvertisementVendorData calls made on this builder after build() also change
         * the returned configuration.
         */
        public ScanConfiguration build() {
            ScanConfiguration scanConfiguration = new ScanConfiguration(
                    lockServiceCodes, rssiSensitivity, scanMode, supportedOpeningTriggers,
                    readerConnectionParams, readerScanningParams, bluetoothMode, allowBackgroundScanning,
                    connectStopsScanning);
            scanConfiguration.defaultAdvertisementData = defaultAdvertisementData;
            return scanConfiguration;
        }

        public Builder setAllowBackgroundScanning(boolean allowBackgroundScanning) {
            this.allowBackgroundScanning = allowBackgroundScanning;
            return this;
        }

        /**
         * @param bluetoothMode The Bluetooth mode to configure.
         */
        public Builder setBluetoothModeIfSupported(BluetoothMode bluetoothMode) {
            this.bluetoothMode = bluetoothMode;
            return this;
        }

        /**
         * Controls whether scanning is stopped when connecting to a lock.
         * {@code True} by default.
         */
        public Builder setConnectingToReaderStopsScanning(boolean connectingStopsScanning) {
            this.connectStopsScanning = connectingStopsScanning;
            return this;
        }

        /**
         * Adds default vendor specific advertisement data.
         */
        public Builder setDefaultAdvertisementVendorData(int companyIdentifier, byte[] vendorData) {
            // SparseArray.append keys the bytes by company identifier, so a repeated identifier
            // replaces the earlier bytes; the array itself is stored without copying.
            defaultAdvertisementData.append(companyIdentifier, vendorData);
            return this;
        }

        public Builder setReaderConnectionParams(ReaderConnectionParams readerConnectionParams) {
            this.readerConnectionParams = readerConnectionParams;
            return this;
        }

        public Builder setReaderScanningParams(ReaderScanningParams readerScanningParams) {
            this.readerScanningParams = readerScanningParams;
            return this;
        }

        public Builder setRssiSensitivity(RssiSensitivity rssiSensitivity) {
            this.rssiSensitivity = rssiSensitivity;
            return this;
        }

        public Builder setScanMode(ScanMode scanMode) {
            this.scanMode = scanMode;
            return this;
        }
    }

    /**
     * Both UUID helpers keep the base's most significant half and OR the code into the least
     * significant half; for example code 0x000102 sets the bits 0x102 there. Codes are checked to
     * lie in 1..0xFFFFFF first, so the long cast never sign-extends into higher bits.
     */
    private UUID constructCharacteristicUuid(int serviceCode) {
        return new UUID(LOCK_CHARACTERISTIC_UUID_BASE.getMostSignificantBits(),
                LOCK_CHARACTERISTIC_UUID_BASE.getLeastSignificantBits() | (long)serviceCode);
    }

    private UUID constructServiceUuid(int serviceCode) {
        return new UUID(LOCK_SERVICE_UUID_BASE.getMostSignificantBits(),
                LOCK_SERVICE_UUID_BASE.getLeastSignificantBits() | (long)serviceCode);
    }

    /**
     * Validates triggers, sensitivity and scan mode, then derives the UUID map, which rejects an
     * empty list and throws IllegalArgumentException for any code outside 1..0xFFFFFF. Reader
     * parameters and Bluetooth mode are stored without checks.
     */
    ScanConfiguration(
            List<Integer> lockServiceCodes, RssiSensitivity rssiSensitivity, ScanMode scanMode,
            List<OpeningTrigger> openingTriggers, ReaderConnectionParams readerConnectionParams,
            ReaderScanningParams readerScanningParams, BluetoothMode bluetoothMode,
            boolean allowBackgroundScanning, boolean connectingStopsScanning) {
        InputValidator.validateNotNull(openingTriggers, "supportedOpeningTriggers");
        InputValidator.validateNotNull(rssiSensitivity, "rssiSensitivity");
        InputValidator.validateNotNull(scanMode, "scanMode");
        setLockServiceCodes(lockServiceCodes);
        this.rssiSensitivity = rssiSensitivity;
        this.scanMode = scanMode;
        this.rootOpeningTrigger = new OpeningTriggerMediator();
        rootOpeningTrigger.addAll(openingTriggers);
        this.readerConnectionParams = readerConnectionParams;
        this.readerScanningParams = readerScanningParams;
        this.bluetoothMode = bluetoothMode;
        this.allowBackgroundScanning = allowBackgroundScanning;
        this.connectToReaderStopsScanning = connectingStopsScanning;
    }

    public boolean allowBackgroundScanning() {
        return allowBackgroundScanning;
    }

    @Override
    public BluetoothMode bluetoothMode() {
        return bluetoothMode;
    }

    public boolean connectingToReaderStopsScanning() {
        return connectToReaderStopsScanning;
    }

    @Override
    public SparseArray<byte[]> defaultAdvertisementVendorData() {
        return defaultAdvertisementData;
    }

    public ReaderConnectionParams getReaderConnectionParams() {
        return readerConnectionParams;
    }

    public ReaderScanningParams getReaderScanningParams() {
        return readerScanningParams;
    }

    public OpeningTriggerMediator getRootOpeningTrigger() {
        return rootOpeningTrigger;
    }

    @Override
    public Map<Integer, UuidPair> lockServiceCodeUuids() {
        // Returns a copy so callers cannot add or remove entries in the stored map; the UuidPair
        // values are the same objects.
        return new HashMap<>(serviceCodeUuids);
    }

    @Override
    public RssiSensitivity rssiSensitivity() {
        return rssiSensitivity;
    }

    /**
     * This and the following three accessors read through to readerScanningParams on every call.
     */
    @Override
    public long scanCleanupInterval() {
        return readerScanningParams.getScanCleanupInterval();
    }

    @Override
    public ScanFilter.Builder scanFilterBuilder() {
        return readerScanningParams.getScanFilterBuilder();
    }

    @Override
    public ScanSettings scanSettings() {
        return readerScanningParams.getScanSettings();
    }

    @Override
    public long scanTimeout() {
        return readerScanningParams.getScanTimeout();
    }

    @Override
    public ScanMode scanMode() {
        return scanMode;
    }

    /**
     * All codes are range-checked before the map is replaced, so a bad code leaves the previous
     * map in place. A duplicate code yields the same pair and collapses into one entry; a null
     * element throws NullPointerException when unboxed for the comparison.
     */
    private void setLockServiceCodes(List<Integer> lockServiceCodes) {
        InputValidator.validateNotNull(lockServiceCodes, "lockServiceCodes");
        InputValidator.validateNotEmpty(lockServiceCodes, "lockServiceCodes");
        for (Integer code : lockServiceCodes) {
            if (code <= 0 || code > THREE_BYTE_MAX_VALUE) {
                throw new IllegalArgumentException("Invalid lock service code: " + code);
            }
        }
        serviceCodeUuids = new HashMap<>();
        for (Integer code : lockServiceCodes) {
            final UUID serviceUuid = constructServiceUuid(code);
            final UUID characteristicUuid = constructCharacteristicUuid(code);
            final UuidPair uuidPair = new UuidPair(serviceUuid, characteristicUuid);
            serviceCodeUuids.put(code, uuidPair);
        }
    }

    /**
     * Sets the bluetooth mode and notifies the change if it differs from the current one.
     * @param bluetoothMode the new bluetooth mode
     */
    public void setBluetoothModeIfSupported(BluetoothMode bluetoothMode) {
        InputValidator.validateNotNull(bluetoothMode, "bluetoothMode");

        // Reference comparison is enough for enum constants; an unchanged mode returns without
        // notifying.
        if (this.bluetoothMode == bluetoothMode) {
            return;
        }
        // The old value is captured before assignment so the change callback receives both the
        // previous and the new mode.
        BluetoothMode oldBluetoothMode = this.bluetoothMode;
        this.bluetoothMode = bluetoothMode;
        onBluetoothModeChanged(oldBluetoothMode, bluetoothMode);
    }

    public void setRssiSensitivity(RssiSensitivity rssiSensitivity) {
        InputValidator.validateNotNull(rssiSensitivity, "rssiSensitivity");
        this.rssiSensitivity = rssiSensitivity;
    }

    /**
     * Boxes the codes into a list for the private validator; if validation throws,
     * notifyConfigurationChanged is not reached and the old codes stay in effect.
     */
    public void setLockServiceCodes(int... lockServiceCodes) {
        List<Integer> intList = new ArrayList<>();
        for (int code: lockServiceCodes) {
            intList.add(code);
        }
        setLockServiceCodes(intList);
        notifyConfigurationChanged();
    }

    /**
     * Notifies even when the new mode equals the current one.
     */
    public void setScanMode(ScanMode scanMode) {
        InputValidator.validateNotNull(scanMode, "scanMode");
        this.scanMode = scanMode;
        notifyConfigurationChanged();
    }
}
