/*
 * Models an ISO 7816-4 command APDU as the header bytes CLA, INS, P1 and P2, an optional data
 * field and an optional one-byte Le, and converts it to and from its byte and hex forms. parse
 * reads the short-length layout that toBytes writes: the header, then Lc and data only when data
 * is non-empty, then Le when set. copyWithoutData builds a header-only command whose CLA bits mark
 * secure messaging and chaining, and usesSecureMessaging and isChained read those bits back.
 */
package com.assaabloy.seos.access.apdu;

import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.BitOperation;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.SeosException;

import java.util.Arrays;

/**
 * APDU command abstraction according to ISO7816-4.
 */
public final class ApduCommand
{

    public static final int DATA_OFFSET = 5;
    public static final int APDU_DATA_MAX_LENGTH = 255;
    private static final int HASHCODE_CONSTANT = 31;
    private static final int APDU_HEADER_LENGTH = 4;
    private static final int UNSIGNED_BYTE_MAX_VALUE = 0xFF;
    private static final int HEADER_CLASS_POSITION = 0;
    private static final int HEADER_INSTRUCTION_POSITION = 1;
    private static final int HEADER_PARAM_ONE_POSITION = 2;
    private static final int HEADER_PARAM_TWO_POSITION = 3;
    private static final int HEADER_COMMAND_LENGTH_POSITION = 4;
    private byte cla;
    private byte ins;
    private byte p1;
    private byte p2;
    private byte[] data;
    /**
     * Null means the command has no Le byte, so serialization writes none.
     */
    private Byte lengthExpected;

    public ApduCommand(byte cla, byte ins, byte p1, byte p2, Byte lengthExpected)
    {
        this(cla, ins, p1, p2, new byte[0], lengthExpected);
    }

    public ApduCommand(byte cla, byte ins, byte p1, byte p2, byte[] data, Byte lengthExpected)
    {
        this.cla = cla;
        this.ins = ins;
        this.p1 = p1;
        this.p2 = p2;
        this.lengthExpected = lengthExpected;
        this.data = ArrayUtils.copy(data);
    }

    /**
     * Serializes this APDU command into bytes
     * @return byte serialization of this APDU command
     */
    public byte[] toBytes()
    {
        return toBytes(true);
    }

    /**
     * Oversized data is checked at serialization time, so toBytes, toHexString, toString and
     * equals all throw IllegalStateException once data exceeds 255 bytes.
     */
    private byte[] toBytes(boolean lengthExpectedIncluded)
    {
        FluentOutputStream fos = new FluentOutputStream()
                .write(cla)
                .write(ins)
                .write(p1)
                .write(p2);
        if (data.length > APDU_DATA_MAX_LENGTH)
        {
            throw new IllegalStateException("Data is too large for one APDU, only one byte Lc supported");
        }
        // An empty data field gets no Lc byte, so a header-only command is 4 bytes, or 5 with Le.
        if (data.length > 0)
        {
            fos.write((byte) data.length).write(data);
        }
        if (lengthExpectedIncluded && lengthExpected != null)
        {
            fos.write(lengthExpected);
        }
        return fos.toByteArray();
    }

    public static ApduCommand parse(byte[] source)
    {
        // A 5-byte command has no data, so byte 4 is Le rather than Lc. Only longer input treats
        // byte 4 as an unsigned Lc, so 0x80 reads as 128.
        int dataLength = source.length > DATA_OFFSET ? source[HEADER_COMMAND_LENGTH_POSITION] & UNSIGNED_BYTE_MAX_VALUE : 0;
        // Bytes left after header, Lc and data: only an optional Le byte is allowed
        int addedBytes = source.length - APDU_HEADER_LENGTH - dataLength - (dataLength > 0 ? 1 : 0);
        // Example: 10 bytes with Lc 5 gives 10-4-5-1 = 0 extra bytes and no Le. 11 bytes gives 1,
        // the Le. 6 bytes with Lc 0 gives 2 and is rejected.
        if (addedBytes < 0 || addedBytes > 1)
        {
            throw new SeosException("Invalid APDU command data length: " + HexUtils.toHex(source));
        }

        byte[] data = new byte[dataLength];
        if (dataLength > 0)
        {
            System.arraycopy(source, DATA_OFFSET, data, 0, dataLength);
        }
        Byte le;
        // Le exists only for a bare header plus one byte, or for header, Lc, data and one byte.
        // Any other accepted length has no Le.
        if (source.length == DATA_OFFSET || source.length == (DATA_OFFSET + 1 + dataLength))
        {
            le = source[source.length - 1];
        }
        else
        {
            le = null;
        }
        return new ApduCommand(source[HEADER_CLASS_POSITION], source[HEADER_INSTRUCTION_POSITION], source[HEADER_PARAM_ONE_POSITION], source[HEADER_PARAM_TWO_POSITION], data, le);
    }

    public static ApduCommand parseHexString(String hexString)
    {
        return parse(HexUtils.toBytes(hexString));
    }

    /**
     * The copy keeps the header but always has empty data. CLA bits 2 and 3 are both set to the
     * secureMessaging flag and bit 4 to the chaining flag. Under secure messaging Le becomes 0;
     * otherwise the original Le, possibly null, is kept.
     */
    public ApduCommand copyWithoutData(boolean secureMessaging, boolean chaining)
    {
        byte copyCla = BitOperation.asByte(BitOperation.setBit(BitOperation.setBit(BitOperation.setBit((int) cla, 2, secureMessaging), 3, secureMessaging), 4, chaining));
        return new ApduCommand(
                copyCla,
                ins,
                p1,
                p2,
                secureMessaging ? Byte.valueOf((byte) 0) : lengthExpected
        );
    }

    public byte getCla()
    {
        return cla;
    }

    public byte[] getData()
    {
        return ArrayUtils.copy(data);
    }

    public byte[] getHeader()
    {
        return new FluentOutputStream()
                .write(cla)
                .write(ins)
                .write(p1)
                .write(p2)
                .toByteArray();
    }

    public byte getIns()
    {
        return ins;
    }

    public Byte getLe()
    {
        return lengthExpected;
    }

    public byte getP1()
    {
        return p1;
    }

    public byte getP2()
    {
        return p2;
    }

    public boolean isChained()
    {
        return BitOperation.isBitSet(cla, 4);
    }

    public boolean isSelectAid()
    {
        // INS 0xA4 is the SELECT instruction. P1 and P2 are not checked.
        return ins == (byte) 0xA4;
    }

    public void setData(byte[] data)
    {
        this.data = ArrayUtils.copy(data);
    }

    public byte[] toBytesIgnoreLe()
    {
        return toBytes(false);
    }

    public String toHexString()
    {
        return HexUtils.toHex(toBytes());
    }

    public boolean usesSecureMessaging()
    {
        // Both bits 2 and 3 must be set, matching how copyWithoutData writes them.
        return BitOperation.isBitSet(cla, 2) && BitOperation.isBitSet(cla, 3);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof ApduCommand)) return false;

        ApduCommand command1 = (ApduCommand) o;
        // Two commands are equal when their serializations match, so the Le value takes part in
        // the comparison.
        return this.toHexString().equals(command1.toHexString());

    }

    @Override
    public int hashCode()
    {
        int result = cla;
        result = HASHCODE_CONSTANT * result + ins;
        result = HASHCODE_CONSTANT * result + p1;
        result = HASHCODE_CONSTANT * result + p2;
        result = HASHCODE_CONSTANT * result + (data != null ? Arrays.hashCode(data) : 0);
        result = HASHCODE_CONSTANT * result + (lengthExpected != null ? lengthExpected.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return toHexString();
    }
}
