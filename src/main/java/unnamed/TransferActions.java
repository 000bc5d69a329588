/*
 * Host callbacks for the transfer choices; SmartSwitchFragment calls onSmartSwitch and onSkip.
 */
package unnamed;

public interface TransferActions extends NavigationHandler
{
    void onSmartSwitch();
    
    void onCloudBackup();
    
    void onOtherPhone();
}
