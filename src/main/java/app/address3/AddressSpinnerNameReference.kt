package app.address3

import com.alrilix.sbgerpapplication.data.vo.AddressSpinnerDataVO

// Mutable reference to AddressSpinnerDataVO.name
val addressSpinnerNameReference = AddressSpinnerDataVO::name
