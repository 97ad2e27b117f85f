/*
 * Models one protocol packet (header, fields, payload, checksum and tail) as a Parcelable so
 * Android can pass it between components. writeToParcel and the Parcel constructor must keep the
 * same field order and widths. Short fields travel as ints and are cast back, and the payload
 * travels as its length followed by its bytes. A null payload is written as a one-byte zero array,
 * so it comes back as a non-null array of length 1.
 */
package com.taldevan.cddz.mobile_core.packages;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * 协议对象
 */
public class PackageObj implements Parcelable {
    private byte header;		//包头固定为0xFF
    private int length;			//整包长度(包括整包长度本身)
    private short version;		//协议版本
    private int sourceId;		//发送者ID
    private int targetId;		//接收者ID
    private byte encrypted;		//加密(0 = 否  1 = 是)
    private short sequence;		//数据包序列号
    private byte command;		//命令ID
    private short subCommand;	//子命令ID
    private byte status;			//状态码
    private byte[] payload;		//数据内容

    private short checksum;		//校验码(5~CRC之间的数据)
    private byte tail;			//尾包固定为0xEE

    //定义Creator
    public static final Parcelable.Creator<PackageObj> CREATOR = new PackageObjCreator();

    /**
     * Only the header and tail markers get fixed values here. The other fields stay zero or null
     * until a setter is called.
     */
    public PackageObj(){
        this.header = (byte)0xFF;
        this.checksum = 0;
        this.tail = (byte)0xEE;
    }

    PackageObj(Parcel parcel){
        this.header = parcel.readByte();
        this.length = parcel.readInt();
        // The version was written with writeInt, so it is read as an int and narrowed back to a
        // short. Sequence, subCommand and checksum are handled the same way.
        this.version = (short)parcel.readInt();
        this.sourceId = parcel.readInt();
        this.targetId = parcel.readInt();
        this.encrypted = parcel.readByte();
        this.sequence = (short)parcel.readInt();
        this.command = parcel.readByte();
        this.subCommand = (short)parcel.readInt();
        this.status = parcel.readByte();
        // The array is sized from the length written just before the bytes, so readByteArray
        // receives a buffer of the matching size.
        payload = new byte[parcel.readInt()];
        parcel.readByteArray(payload);
        this.checksum = (short)parcel.readInt();
        this.tail = parcel.readByte();
    }

    public byte getHeader() {
        return header;
    }

    public void setHeader(byte header) {
        this.header = header;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    public void setVersion(short version) {
        this.version = version;
    }

    public short getVersion() {
        return version;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setEncrypted(byte encrypted) {
        this.encrypted = encrypted;
    }

    public byte getEncrypted() {
        return encrypted;
    }

    public void setSequence(short sequence) {
        this.sequence = sequence;
    }

    public short getSequence() {
        return sequence;
    }

    public void setCommand(byte command) {
        this.command = command;
    }

    public byte getCommand() {
        return command;
    }

    public void setSubCommand(short subCommand) {
        this.subCommand = subCommand;
    }

    public short getSubCommand() {
        return subCommand;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public byte getStatus() {
        return status;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setChecksum(short checksum) {
        this.checksum = checksum;
    }

    public void setTail(byte tail) {
        this.tail = tail;
    }

    public byte getTail() {
        return tail;
    }

    @Override
    public int describeContents(){
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags){
        parcel.writeByte(this.header);
        parcel.writeInt(this.length);
        parcel.writeInt(this.version);
        parcel.writeInt(this.sourceId);
        parcel.writeInt(this.targetId);
        parcel.writeByte(this.encrypted);
        parcel.writeInt(this.sequence);
        parcel.writeByte(this.command);
        parcel.writeInt(this.subCommand);
        parcel.writeByte(this.status);
        // The substitute array keeps the length-then-bytes layout that the Parcel constructor
        // expects. For example, a null payload is written as length 1 followed by the byte 0x00.
        if(this.payload == null){
            parcel.writeInt(1);
            parcel.writeByteArray(new byte[]{0x00});
        }
        else{
            parcel.writeInt((this.payload).length);
            parcel.writeByteArray(this.payload);
        }
        parcel.writeInt(this.checksum);
        parcel.writeByte(this.tail);
    }
}
