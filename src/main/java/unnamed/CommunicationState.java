/*
 * Carries the instructions that a state machine hands back with each message: target port, whether
 * to start SSL and with which certificates, whether to close or keep the TCP connection, and
 * whether the machine has finished. Machines call reset at the start of processMessage, then set
 * only the fields their current step needs.
 */
package unnamed;

public final class CommunicationState {
    public boolean startSsl;
    public int sourcePort;
    public int destinationPort;
    public int sslThroughExistingTcp;
    boolean dataIsBinary;
    public TcpConnection tcpClient;
    public boolean resumeTransfer;
    public boolean closeCurrentTcpConnection;
    /**
     * Not set in the constructor, so it starts false by Java default; reset clears it again.
     */
    public boolean keepAlive;
    /** The state machine has further requests to send before it waits for a reply. */
    public boolean hasMoreRequests;
    int lastReadStatus;
    boolean stateMachineComplete;
    boolean resetOptionsBeforeChangingStateMachine;
    public CertificateBundle sslCertificates;

    public CommunicationState() {
        startSsl = false;
        sourcePort = -1;
        destinationPort = -1;
        sslThroughExistingTcp = -1;
        dataIsBinary = false;
        tcpClient = null;
        resumeTransfer = false;
        lastReadStatus = -1;
        stateMachineComplete = false;
        closeCurrentTcpConnection = false;
        // When true, the options are cleared before the next state machine runs.
        // DeviceLinkStateMachine sets it false on its last request so the next machine keeps them.
        resetOptionsBeforeChangingStateMachine = true;
        sslCertificates = null;
    }

    @Override
    public String toString() {
        // The StringBuilder capacity below is only a sizing hint and does not change the output.
        // keepAlive, hasMoreRequests, resumeTransfer and lastReadStatus are not printed.
        boolean startSsl = this.startSsl;
        int sourcePort = this.sourcePort;
        int destinationPort = this.destinationPort;
        int sslThroughExistingTcp = this.sslThroughExistingTcp;
        boolean stateMachineComplete = this.stateMachineComplete;
        boolean closeCurrentTcpConnection = this.closeCurrentTcpConnection;
        boolean resetOptions = this.resetOptionsBeforeChangingStateMachine;
        boolean dataIsBinary = this.dataIsBinary;
        String certificates = String.valueOf(sslCertificates);
        String client = String.valueOf(tcpClient);
        return new StringBuilder((String.valueOf(certificates).length() + 279) + String.valueOf(client).length()).append("CommunicationState{startSsl=").append(startSsl).append(", sourcePort=").append(sourcePort).append(", destinationPort=").append(destinationPort).append(", sslThroughExistingTcp=").append(sslThroughExistingTcp).append(", stateMachineComplete=").append(stateMachineComplete).append(", closeCurrentTcpConnection=").append(closeCurrentTcpConnection).append(", resetOptionsBeforeChangingStateMachine=").append(resetOptions).append(", dataIsBinary=").append(dataIsBinary).append(", sslCertificates=").append(certificates).append(", tcpClient=").append(client).append('}').toString();
    }

    /**
     * sourcePort, destinationPort, tcpClient and resumeTransfer are left alone, so they carry over
     * between calls unless a machine sets them again.
     */
    final void reset() {
        startSsl = false;
        sslThroughExistingTcp = -1;
        dataIsBinary = false;
        sslCertificates = null;
        lastReadStatus = -1;
        stateMachineComplete = false;
        closeCurrentTcpConnection = false;
        resetOptionsBeforeChangingStateMachine = true;
        keepAlive = false;
        hasMoreRequests = false;
    }
}
